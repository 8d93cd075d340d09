/*
 * Reads the SIM operator code through the telephony service and tests an operator string for
 * blankness. A missing service and a null operator both become "", which isOperatorEmpty reports
 * as empty, as it does for an all-space string.
 */
package clean;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class SimCardUtils {
    private SimCardUtils() {
    }

    /** The SIM's operator code (MCC+MNC), "" without a SIM. */
    public static String getOverrideSimOperator(Context context) {
        TelephonyManager telephony = (TelephonyManager) SystemServiceProvider.getSystemService(context, Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getSimOperator();
        return operator == null ? "" : operator;
    }

    public static boolean isOperatorEmpty(String operator) {
        return TextUtils.isEmpty(operator) || operator.trim().isEmpty();
    }
}
