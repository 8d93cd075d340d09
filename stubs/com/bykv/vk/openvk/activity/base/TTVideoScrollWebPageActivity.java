// Stand-in for the Pangle (CSJ) ad SDK's activity TTVideoScrollWebPageActivity (not served): an empty Activity, used only as a class literal.
package com.bykv.vk.openvk.activity.base;

public class TTVideoScrollWebPageActivity extends android.app.Activity {
}
