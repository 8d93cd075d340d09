/*
 * Holds one BasicProperties subclass built from a Context and a string and forwards every read to
 * it; the nested subclass adds nothing beyond its constructor, so each getter behaves exactly as
 * the BasicProperties one.
 */
package org.galmera.hawkeye.api.bridge.common;

import android.content.Context;

import clean.BasicProperties;

public class HawkeyeBasicProp {

    /**
     * Public and final, so callers can also reach the BasicProperties instance directly.
     */
    public final BasicPropImpl impl;

    public HawkeyeBasicProp(Context context, String s) {
        impl = new BasicPropImpl(context, s);
    }

    public String get(String s) {
        return impl.get(s);
    }

    public int getInt(String s, int i) {
        return impl.getInt(s, i);
    }

    public String get(String s, String s1) {
        return impl.get(s, s1);
    }

    public static class BasicPropImpl extends BasicProperties {

        public BasicPropImpl(Context context, String s) {
            super(context, s);
        }

    }


}
