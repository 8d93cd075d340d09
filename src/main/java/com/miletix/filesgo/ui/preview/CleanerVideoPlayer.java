package com.miletix.filesgo.ui.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The file preview's video player; release() stops it and frees the media player. */
public class CleanerVideoPlayer extends VideoView {
    public CleanerVideoPlayer(Context context) {
        super(context);
    }

    public CleanerVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        stopPlayback();
    }
}
