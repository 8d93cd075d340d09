/*
 * Opens a screen hosting MainFragment only while IdiomChecker reports attempts left; otherwise it
 * shows a long toast and closes at once. Back presses go to the fragment first and reach the
 * default handling only when the fragment does not consume them.
 */
package com.miletix.filesgo.task;

import android.os.Bundle;
import android.widget.Toast;

import com.baselib.ui.activity.BaseActivity;
import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.main.fragment.MainFragment;
import com.didiglobal.booster.instrument.ShadowToast;

import cn.tbu.idiom.IdiomChecker;

public class QuizActivity extends BaseActivity {

    private MainFragment fragment;

    protected boolean isQuizLimitReached() {
        if (!IdiomChecker.hasRemainCount(getApplicationContext())) {
            ShadowToast.show(Toast.makeText(this, "次数用完了，明天再来答题吧", Toast.LENGTH_LONG));
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before any layout is set, so a refused launch never inflates the screen.
        if (isQuizLimitReached()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_fragment);
        fragment = new MainFragment(false);
        // Committed synchronously so the fragment is attached before it is marked visible.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNowAllowingStateLoss();
        fragment.setUserVisibleHint(true);
    }

    @Override
    public void onBackPressed() {
        // Null when onCreate returned early because the limit was reached.
        if (fragment != null) {
            boolean b = fragment.handleBackPressed();
            if (b) {
                return;
            }
        }
        super.onBackPressed();
    }
}
