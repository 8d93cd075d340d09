package com.galmera.hulkadguidesdk.util;

import android.view.View;

/** A click handler of the ad-guide screens. */
public abstract class ClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        onClicked(v);
    }

    public abstract void onClicked(View view);
}
