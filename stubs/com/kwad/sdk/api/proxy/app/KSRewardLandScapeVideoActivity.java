// Stand-in for the Kuaishou ad SDK's activity KSRewardLandScapeVideoActivity (not served): an empty Activity, used only as a class literal.
package com.kwad.sdk.api.proxy.app;

public class KSRewardLandScapeVideoActivity extends android.app.Activity {
}
