// Stand-in for Glide (com.bumptech.glide): with(context).load(url).apply(options).into(view) loads an
// image off the main thread and shows it, the placeholder meanwhile and the error image on failure.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
