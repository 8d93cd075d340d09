/*
 * Adapts a Function0 to the SDK's ClickListener, so a tap on a row's price button runs the closure
 * bindItem built for that row. The closure's return value is ignored.
 */
package com.galmera.hulkadguidesdk.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

import com.galmera.hulkadguidesdk.util.ClickListener;

public final class PackageClickListener extends ClickListener {
    public final Function0 onClick;

    @Override
    public void onClicked(View view) {
        this.onClick.invoke();
    }

    public PackageClickListener(Function0 onClick) {
        super();
        this.onClick = onClick;
    }
}
