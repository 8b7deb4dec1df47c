// Stand-in for Glide (com.bumptech.glide), the short-named Glide: t(context) is with(context).
package com.bumptech.glide;

import android.content.Context;

public class e_2 extends Glide {
    public static RequestManager t(Context context) {
        return with(context);
    }
}
