/*
 * Forwards SIM operator queries to SimCardUtils: fetching the override operator for a context, and
 * testing whether an operator string counts as empty.
 */
package org.galmera.hawkeye.api.bridge.utils;

import android.content.Context;

import clean.SimCardUtils;

public class HawkeyeSimcardUtils {

    public static String getOverrideSimOperator(Context context) {
        return SimCardUtils.getOverrideSimOperator(context);
    }

    public static boolean isOperatorEmpty(String str) {
        return SimCardUtils.isOperatorEmpty(str);
    }

}
