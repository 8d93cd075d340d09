/*
 * Both constructors call an empty init hook. The bitmap and drawable setters are overridden with
 * empty bodies that skip the superclass call, so those two calls leave the displayed image
 * unchanged.
 */
package com.miletix.filesgo.xiaoman;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that ignores images set on it through its setters.
 */
public class XiaoManBannerImageView extends AppCompatImageView {

    public XiaoManBannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XiaoManBannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
    }
}
