// Stand-in for the maker's permission library's PermissionCheckActivity (com.tbu.lib.permission, not served): asks the system for the permission it is started with and tells PermissionHelper the answer.
package com.tbu.lib.permission;

import android.app.Activity;
import android.os.Bundle;

import com.tbu.lib.permission.ui.PermissionHelper;

public class PermissionCheckActivity extends Activity {
    public static final String EXTRA_PERMISSION = "permission";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String permission = getIntent().getStringExtra(EXTRA_PERMISSION);
        if (permission == null) {
            finish();
            return;
        }
        requestPermissions(new String[]{permission}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onPermissionResult(getIntent().getStringExtra(EXTRA_PERMISSION));
        finish();
    }
}
