// Stand-in for the Pangle (CSJ) ad SDK's activity TTFsEpVkActivity (not served): an empty Activity, used only as a class literal.
package com.bykv.vk.openvk.activity.base;

public class TTFsEpVkActivity extends android.app.Activity {
}
