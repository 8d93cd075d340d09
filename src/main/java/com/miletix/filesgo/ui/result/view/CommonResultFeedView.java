package com.miletix.filesgo.ui.result.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The content-feed area of the feed result layout. The feed comes from the maker's content library, which
 * this build has not: the area stays empty, and resume, pause and destroy have nothing to pass on.
 */
public class CommonResultFeedView extends FrameLayout {
    public CommonResultFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
