/*
 * Returns a system service by name for the given context, delegating the lookup to
 * SystemServiceProvider.
 */
package org.galmera.hawkeye.api.bridge.utils;

import android.content.Context;

import clean.SystemServiceProvider;

public class HawkeyeContextHelper {

    public static Object getSystemService(Context context,String name){
        return SystemServiceProvider.getSystemService(context, name);
    }
}
