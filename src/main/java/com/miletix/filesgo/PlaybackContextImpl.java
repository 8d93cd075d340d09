package com.miletix.filesgo;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Base context for the ad video activities on API below 23: AudioManager is taken from the
 * application context, because an AudioManager made from an activity context keeps that
 * activity alive after it is destroyed.
 */
public class PlaybackContextImpl extends ContextWrapper {

    public PlaybackContextImpl(Context base) {
        super(base);
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.AUDIO_SERVICE.equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
