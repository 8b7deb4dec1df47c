// Stand-in for Glide (com.bumptech.glide) Transition: how an image comes in (none here).
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
