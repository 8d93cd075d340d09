/*
 * Gives the context of the item view. PackageViewHolder caches it lazily and uses it for every
 * resource lookup and size conversion.
 */
package com.galmera.hulkadguidesdk.ui;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContextProvider extends Lambda implements Function0 {
    public final View view;

    @Override
    public Context invoke() {
        return this.view.getContext();
    }

    public ContextProvider(View view) {
        super(0);
        this.view = view;
    }
}
