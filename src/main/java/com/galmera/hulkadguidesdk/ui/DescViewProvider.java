/*
 * Finds the tv_desc text view inside an item view. PackageViewHolder resolves it lazily the first
 * time setDescription runs.
 */
package com.galmera.hulkadguidesdk.ui;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.galmera.hulkadguidesdk.R;

public final class DescViewProvider extends Lambda implements Function0 {
    public final View view;

    @Override
    public TextView invoke() {
        return (TextView) this.view.findViewById(R.id.tv_desc);
    }

    public DescViewProvider(View view) {
        super(0);
        this.view = view;
    }
}
