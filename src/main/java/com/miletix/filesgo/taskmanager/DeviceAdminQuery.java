/*
 * Collects the package names of every active device administrator from DevicePolicyManager. The
 * result is never null: any failure, including a null context or service, returns whatever was
 * gathered so far, which may be an empty list.
 */
package com.miletix.filesgo.taskmanager;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceAdminQuery {
    public static List<String> getDeviceAdminPackages(Context context) {
        List packages = new ArrayList();

        try {
            DevicePolicyManager dpm = (DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            List cmpList = dpm.getActiveAdmins();
            if (cmpList != null && !cmpList.isEmpty()) {
                Iterator iterator = cmpList.iterator();

                while(iterator.hasNext()) {
                    ComponentName cmpName = (ComponentName)iterator.next();
                    String pkgName = cmpName.getPackageName();
                    // Empty names are skipped, and a package with several admin components is
                    // added once per component.
                    if (!TextUtils.isEmpty(pkgName)) {
                        packages.add(pkgName);
                    }
                }
            }
        } catch (Exception e) {
        }

        return packages;
    }
}
