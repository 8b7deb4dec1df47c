// Stand-in for Glide (com.bumptech.glide) RequestOptions: the placeholder, the error image and the disk
// cache strategy.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {
    private int placeholder;
    private int error;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;

    public RequestOptions placeholder(int resource) {
        placeholder = resource;
        return this;
    }

    public RequestOptions error(int resource) {
        error = resource;
        return this;
    }

    /**
     * The strategy is only stored and never read here, while Glide uses it to choose what to cache
     * on disk.
     */
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getError() {
        return error;
    }
}
