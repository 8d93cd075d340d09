// Stand-in for the Kuaishou ad SDK's activity AdWebViewActivity (not served): an empty Activity, used only as a class literal.
package com.kwad.sdk.api.proxy.app;

public class AdWebViewActivity extends android.app.Activity {
}
