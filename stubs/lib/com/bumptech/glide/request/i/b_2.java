// Stand-in for Glide (com.bumptech.glide) Transition, short-named: how an image comes in (none here).
package com.bumptech.glide.request.i;

public interface b_2<R> {
}
