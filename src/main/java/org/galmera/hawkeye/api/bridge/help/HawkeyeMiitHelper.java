/*
 * Exposes the OAID read by OaidHelper through a single static getter.
 */
package org.galmera.hawkeye.api.bridge.help;

import clean.OaidHelper;

public class HawkeyeMiitHelper {
    public static String getOAID() {
        return OaidHelper.getOAID();
    }
}
