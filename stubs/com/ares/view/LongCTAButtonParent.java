// Stand-in for the ad SDK's call-to-action frame (not served): a plain frame around the dialogs' install/open button.
package com.ares.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LongCTAButtonParent extends FrameLayout {
    public LongCTAButtonParent(Context context) {
        super(context);
    }

    public LongCTAButtonParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
