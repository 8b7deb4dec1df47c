// Stand-in for Glide (com.bumptech.glide): fetches the image (http(s) with OkHttp, else a file) on a
// background thread, decodes it and hands it to the view or target on the main thread. apply sets
// the options, into the view or target.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder {
    /**
     * Each call fetches and decodes afresh, with no memory or disk cache, whereas Glide caches
     * results.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Context context;
    private final String url;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        Drawable placeholder = drawable(options.getPlaceholder());
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        // An earlier load into the same view is not cancelled here, unlike Glide, which cancels it
        // when a new one starts.
        load(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
            }
        });
    }

    public void into(SimpleTarget<Drawable> target) {
        load(target);
    }

    private void load(SimpleTarget<Drawable> target) {
        Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            Bitmap bitmap = fetch();
            main.post(() -> {
                // Failure hands the error drawable to onResourceReady, unlike Glide, which passes
                // it to the target's onLoadFailed.
                Drawable result = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : drawable(options.getError());
                if (result != null) {
                    target.onResourceReady(result, null);
                }
            });
        });
    }

    private Bitmap fetch() {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        return null;
                    }
                    byte[] bytes = response.body().bytes();
                    // The full-size bitmap is decoded, whereas Glide downsamples to the target's
                    // size.
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            }
            return BitmapFactory.decodeFile(url);
        } catch (Exception e) {
            return null;
        }
    }

    private Drawable drawable(int resource) {
        return resource == 0 ? null : ContextCompat.getDrawable(context, resource);
    }
}
