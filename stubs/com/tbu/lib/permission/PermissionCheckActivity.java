// Stand-in for the maker's permission library's PermissionCheckActivity (com.tbu.lib.permission, not served): an empty activity shell.
package com.tbu.lib.permission;

import android.app.Activity;

public class PermissionCheckActivity extends Activity {
}
