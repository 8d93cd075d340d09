package com.miletix.filesgo.ui.cleaner.image;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Pages beside the current one are shown smaller and fainter. */
public class ImagePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float scale = 1f - Math.min(1f, Math.abs(position)) * 0.15f;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - Math.min(1f, Math.abs(position)) * 0.5f);
    }
}
