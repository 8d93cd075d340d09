package com.ads.sdk;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

/** A Glide target at the original size; the subclass keeps the request and takes the result. */
public abstract class BitmapTarget implements Target<Object> {
    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {
    }
}
