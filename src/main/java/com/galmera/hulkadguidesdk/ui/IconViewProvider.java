/*
 * Finds the iv_app_icon image view inside an item view. PackageViewHolder resolves it lazily the
 * first time loadIcon runs.
 */
package com.galmera.hulkadguidesdk.ui;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.galmera.hulkadguidesdk.R;

public final class IconViewProvider extends Lambda implements Function0 {
    public final View view;

    @Override
    public ImageView invoke() {
        return (ImageView) this.view.findViewById(R.id.iv_app_icon);
    }

    public IconViewProvider(View view) {
        super(0);
        this.view = view;
    }
}
