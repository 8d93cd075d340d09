// Stand-in for the maker's permission library's ServiceEnableHandler (com.tbu.lib.permission, not served): tells whether the given accessibility service is switched on in Settings.Secure and opens the accessibility settings.
package com.tbu.lib.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

public class ServiceEnableHandler implements PermissionHandler {
    private final Class<?> serviceClass;

    public ServiceEnableHandler(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    @Override
    public boolean hasPermission(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName wanted = new ComponentName(context, serviceClass);
        for (String item : enabled.split(":")) {
            ComponentName name = ComponentName.unflattenFromString(item);
            if (wanted.equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void openPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
