// Stand-in for the Tencent GDT ad SDK's activity ADActivity (not served): an empty Activity, used only as a class literal.
package com.qq.e.ads;

public class ADActivity extends android.app.Activity {
}
