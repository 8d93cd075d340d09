package com.galmera.hulkadguidesdk.util;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

/** An icon in a line of text, centred on it. */
public class DrawableImageSpan extends ImageSpan {
    public DrawableImageSpan(Drawable drawable) {
        super(drawable, DynamicDrawableSpan.ALIGN_CENTER);
    }
}
