/*
 * Hosts a short-video feed with an optional task countdown on top. onCreate builds a
 * ContentFragment from five ad-network source configurations and a tab style, attaches it at once,
 * and routes the top back view through the same interceptor as onBackPressed. Each onResume stamps
 * the start time and, when TaskControl reports a video task, creates or restarts a CountdownView
 * laid over the content root; onPause logs the elapsed viewing time and pauses that view. When the
 * countdown finishes, refreshCountdown asks TaskControl for the reward and either shows the coins
 * or hides the view, and onDestroy detaches it.
 */
package com.miletix.filesgo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import clean.ScreenInfo;
import clean.AdConfig;
import clean.AppContext;
import clean.CoinCallback;
import clean.CoinResult;
import clean.Analytics;

import com.baselib.ui.activity.BaseActivity;
import com.miletix.filesgo.utils.DensityUtils;
import com.miletix.filesgo.task.CountdownView;
import com.miletix.filesgo.task.TaskControl;
import com.galmera.newhorizons.BaiduNewsSourceData;
import com.galmera.newhorizons.BaiduVideoSourceData;
import com.galmera.newhorizons.KsVideoSourceData;
import com.galmera.newhorizons.PangolinNewsSourceData;
import com.galmera.newhorizons.PangolinVideoSourceData;
import com.galmera.newhorizons.SourceDataSet;
import com.galmera.newhorizons.TabConfiguration;

public class ShortVideoPlayActivity extends BaseActivity implements CountdownView.CountdownFinishListener {
    /**
     * Set in each onResume and read in onPause, so each logged duration covers only the latest
     * resumed stretch, not the time since creation.
     */
    private long startTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shortvideo_play);

        com.galmera.newhorizons.ContentFragment contentFragment = createVideoFragment();

        // commitNow runs the transaction synchronously instead of queueing it, so the fragment is
        // already attached when onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, contentFragment)
                .commitNow();
        setStatusBarTransparent(true);
        setStatusBarColor(Color.parseColor("#50ffffff"));
        // The title and back views use ids from a different R class than the layout above, so they
        // are referenced by full package name.
        TextView textView = findViewById(cn.wind.speed.booster.cleaner.R.id.img_scan_title);
        textView.setText(R.string.short_video);
        findViewById(cn.wind.speed.booster.cleaner.R.id.img_scan_back).setOnClickListener(v -> {
            // The interceptor gets the first chance to consume the tap; only when it returns false
            // does the activity finish, the same rule onBackPressed follows.
            if (com.galmera.newhorizons.util.BackPressInterceptor.intercept(ShortVideoPlayActivity.this)) {
                return;
            }
            finish();
        });
    }

    /**
     * 创建相应的Fragment
     * @return 相应的Fragment
     */
    private com.galmera.newhorizons.ContentFragment createVideoFragment() {
        // Characters 8 through 23 of the client id (16 characters) become the Baidu position id;
        // an id shorter than 24 characters makes substring throw StringIndexOutOfBoundsException.
        String posId = AppContext.getClientId().substring(8,24);
        Context context = getApplicationContext();
        // Both Baidu sources share one app id and the position id above, the two Pangolin sources
        // take only an app id, and the Ks source takes its position id from AdConfig, its app id
        // from HulkSdk, and plays automatically.
        SourceDataSet sourceDataSet = new SourceDataSet
                .Builder()
                .add(new BaiduNewsSourceData
                        .Builder()
                        .setAppId(AdConfig.getInstance(context).getBaiduAppId())
                        .setPosId(posId)
                        .build()
                )
                .add(new BaiduVideoSourceData
                        .Builder()
                        .setAppId(AdConfig.getInstance(context).getBaiduAppId())
                        .setPosId(posId)
                        .build()
                )
                .add(new PangolinNewsSourceData
                        .Builder()
                        .setAppId(AdConfig.getInstance(context).getPangolinAppId())
                        .build()
                )
                .add(new PangolinVideoSourceData
                        .Builder()
                        .setAppId(AdConfig.getInstance(context).getPangolinAppId())
                        .build()
                )
                .add(new KsVideoSourceData
                        .Builder()
                        .setPosId(AdConfig.getInstance(context).getKsPosId())
                        .setAppId(org.lorvaria.mediation.openapi.HulkSdk.getKsAppId())
                        .setAutoPlay(true)
                        .build())
                .build();

        // The selected title and the indicator share one color, over a white tab background.
        TabConfiguration tabConfiguration = new TabConfiguration.Builder()
                .setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                .setNormalTitleColor(-7829368)
                .setSelectedTitleColor(ContextCompat.getColor(context, R.color.color_5C2CF8))
                .setIndicatorColor(ContextCompat.getColor(context, R.color.color_5C2CF8))
                .build();


        // configure fills the new fragment with the "video" type, the sources and the tab style;
        // it is returned unattached and added in onCreate.
        com.galmera.newhorizons.ContentFragment contentFragment = new com.galmera.newhorizons.ContentFragment();
        com.galmera.newhorizons.ContentFragment.configure(
                contentFragment,
                "video",
                sourceDataSet,
                tabConfiguration);
        return contentFragment;
    }

    @Override public void onBackPressed() {
        if (com.galmera.newhorizons.util.BackPressInterceptor.intercept(ShortVideoPlayActivity.this)) {
            return;
        }

        super.onBackPressed();

    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as consumed, so super never handles it.
        if (com.galmera.newhorizons.util.KeyDownInterceptor.intercept(this, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
        Pair<Integer, Integer> mTaskCategory = TaskControl.getInstance().getVideoTask();
        CountdownView countdownView = findViewById(R.id.task_count_down);
        // With no video task, a countdown left from an earlier resume is hidden and nothing else
        // happens.
        if (mTaskCategory == null){
            if (countdownView != null){
                countdownView.setVisibility(View.GONE);
            }
            return;
        }

        // Only the first resume that has a task creates the view; the id lets later lifecycle
        // calls find it again through findViewById.
        if (countdownView == null){
            countdownView = new CountdownView(this, mTaskCategory.first);
            countdownView.setId(R.id.task_count_down);
            countdownView.setCountdownFinishListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            // Top margin is 12.7% of screen height, truncated by the cast, e.g. 254 px on a 2000
            // px screen; the right margin is 10 dp converted to pixels.
            params.setMargins(0, (int)(ScreenInfo.Companion.getScreenHeight(this) * 0.127), DensityUtils.dip2px(this, 10.0F), 0);
            // Adding to android.R.id.content overlays the countdown on the whole layout rather
            // than inside the fragment container.
            ViewGroup rootView = findViewById(android.R.id.content);
            rootView.addView(countdownView, params);
        }else {
            // Later resumes show the existing view again and restart its countdown, undoing the
            // pause set in onPause.
            countdownView.setVisibility(View.VISIBLE);
            countdownView.setCountdownStatus(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 获取观看视频时长
        long videoTime = System.currentTimeMillis() - startTime;
        // Logged on every pause, so one visit with several pause and resume cycles produces
        // several duration entries.
        Analytics.logDuration("Video_duration", "", videoTime);
        CountdownView countdownView = findViewById(R.id.task_count_down);
        if (countdownView != null)
            countdownView.setCountdownStatus(false);
    }

    /**
     * Called when the CountdownView finishes; the outcome of the reward request decides whether
     * the view shows coins or disappears.
     */
    @Override
    public void refreshCountdown() {
        TaskControl.getInstance().requestTaskReward(new CoinCallback<CoinResult>() {
            @Override
            public void onSuccess(CoinResult t) {
                // The view is looked up again when the callback runs, since onDestroy may already
                // have removed it; the null check covers that case.
                CountdownView countdownView = findViewById(R.id.task_count_down);
                if (countdownView != null)
                countdownView.showReward(t.getCoin());
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // On failure the countdown is hidden rather than retried.
                CountdownView countdownView = findViewById(R.id.task_count_down);
                if (countdownView != null)
                countdownView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown was added to the content root by hand, so it is detached by hand here.
        CountdownView countdownView = findViewById(R.id.task_count_down);
        if (countdownView != null && countdownView.getParent() != null) {
            ((ViewGroup) countdownView.getParent()).removeView(countdownView);
        }
    }
}
