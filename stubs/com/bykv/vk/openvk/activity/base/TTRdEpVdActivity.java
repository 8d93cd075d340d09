// Stand-in for the Pangle (CSJ) ad SDK's activity TTRdEpVdActivity (not served): an empty Activity, used only as a class literal.
package com.bykv.vk.openvk.activity.base;

public class TTRdEpVdActivity extends android.app.Activity {
}
