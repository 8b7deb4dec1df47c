// Stand-in for Glide (com.bumptech.glide), the short-named RequestOptions.
package com.bumptech.glide.request;

public class e_2 extends RequestOptions {
}
