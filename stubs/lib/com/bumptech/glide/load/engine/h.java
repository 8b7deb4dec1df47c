// Stand-in for Glide (com.bumptech.glide), the short-named DiskCacheStrategy.
package com.bumptech.glide.load.engine;

public class h extends DiskCacheStrategy {
}
