// Stand-in for the Tencent GDT ad SDK's activity PortraitADActivity (not served): an empty Activity, used only as a class literal.
package com.qq.e.ads;

public class PortraitADActivity extends android.app.Activity {
}
