// Stand-in for the Kuaishou ad SDK's activity KsFragmentActivity (not served): an empty Activity, used only as a class literal.
package com.kwad.sdk.api.core.fragment;

public class KsFragmentActivity extends android.app.Activity {
}
