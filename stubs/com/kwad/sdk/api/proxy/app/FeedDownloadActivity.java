// Stand-in for the Kuaishou ad SDK's activity FeedDownloadActivity (not served): an empty Activity, used only as a class literal.
package com.kwad.sdk.api.proxy.app;

public class FeedDownloadActivity extends android.app.Activity {
}
