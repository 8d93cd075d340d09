// Stand-in for the Pangle (CSJ) ad SDK's activity TTDelegateActivity (not served): an empty Activity, used only as a class literal.
package com.bykv.vk.openvk.activity.base;

public class TTDelegateActivity extends android.app.Activity {
}
