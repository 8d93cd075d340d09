// Stand-in for the Kuaishou ad SDK's activity KsRewardVideoActivity (not served): an empty Activity, used only as a class literal.
package com.kwad.sdk.api.proxy.app;

public class KsRewardVideoActivity extends android.app.Activity {
}
