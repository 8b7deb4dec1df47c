// Stand-in for Glide (com.bumptech.glide) SimpleTarget: onResourceReady receives the loaded image.
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

public abstract class SimpleTarget<T> {
    public abstract void onResourceReady(T resource, Transition<? super T> transition);
}
