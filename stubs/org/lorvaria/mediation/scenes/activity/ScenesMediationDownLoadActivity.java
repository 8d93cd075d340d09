// Stand-in for the maker's ad-mediation library's activity ScenesMediationDownLoadActivity (not served): an empty Activity, used only as a class literal.
package org.lorvaria.mediation.scenes.activity;

public class ScenesMediationDownLoadActivity extends android.app.Activity {
}
