package com.galmera.hulkadguidesdk.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/** An app icon from its URL, with rounded corners; the placeholder while loading or without one. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(Context context, String url, int radiusPx, int placeholderRes, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes)
                .transform(new RoundedCorners(Math.max(1, radiusPx))).into(imageView);
    }
}
