package com.miletix.filesgo.vip.pay;

import com.ads.sdk.ConfigReader;

/** Who the transition page sends to the pay page: users the cloud's "iap.prop" flags with special permission 9. */
public class VipPayHelper {

    public static boolean isPermissionNine_special() {
        return ConfigReader.getInt("iap.prop", "permission_nine_special", 0) == 1;
    }
}
