// Stand-in for Glide (com.bumptech.glide) RequestOptions, under its real names and the short ones
// that the app also calls (S placeholder, i error, f disk cache strategy).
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

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public RequestOptions S(int resource) {
        return placeholder(resource);
    }

    public RequestOptions i(int resource) {
        return error(resource);
    }

    public RequestOptions f(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getError() {
        return error;
    }
}
