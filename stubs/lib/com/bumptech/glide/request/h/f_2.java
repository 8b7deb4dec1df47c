// Stand-in for Glide (com.bumptech.glide) SimpleTarget, short-named: b(resource, transition) receives
// the loaded image.
package com.bumptech.glide.request.h;

import com.bumptech.glide.request.i.b_2;

public abstract class f_2<T> {
    public abstract void b(T resource, b_2<? super T> transition);
}
