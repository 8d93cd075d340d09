/*
 * Hosts a news page with a grid of top sites above an embedded content feed and runs a timed
 * reading reward while the app bar is collapsed. Collapsing the bar calls refreshRewardTask, which
 * shows a floating progress layout, starts RewardProgressTimer and the reading-time countdown, and
 * queues an idle message. uiHandler pauses both timers after 10 s without touch and restarts them
 * from the bar's current progress on the next touch. When the progress timer finishes,
 * requestReward asks TaskControl for coins, animates the amount and either starts the next task or
 * scales the layout away. Static copies of the layout and bar in ActivityLifeCycle are updated in
 * step with the local ones.
 */
package com.miletix.filesgo.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import clean.AdConfig
import clean.Analytics
import clean.AppContext
import clean.CoinCallback
import clean.CoinResult
import clean.FeedItemClickListener
import clean.ScreenInfo
import clean.TopSiteAdapter

import com.baselib.ui.activity.BaseActivity
import com.baselib.ui.views.animlayout.AnimConstraintLayout
import com.miletix.filesgo.ActivityLifeCycle
import com.miletix.filesgo.R
import com.miletix.filesgo.task.TaskControl
import com.miletix.filesgo.ui.main.fragment.FeedNewsContainer
import com.miletix.filesgo.ui.web.BrowserActivity
import com.miletix.filesgo.utils.DensityUtils
import com.miletix.filesgo.utils.NewsDataHelper
import com.google.android.material.appbar.AppBarLayout
import com.galmera.newhorizons.BaiduNewsSourceData
import com.galmera.newhorizons.BaiduVideoSourceData
import com.galmera.newhorizons.KsVideoSourceData
import com.galmera.newhorizons.ContentFragment
import com.galmera.newhorizons.PangolinNewsSourceData
import com.galmera.newhorizons.PangolinVideoSourceData
import com.galmera.newhorizons.SourceDataSet
import com.galmera.newhorizons.TabConfiguration
import com.syvidor.al.widget.RoundProgressBar

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.lorvaria.mediation.openapi.HulkSdk

class FeedNewsActivity : BaseActivity(), View.OnClickListener {

    private var newsAdapter: TopSiteAdapter? = null
    private var feedFragment: ContentFragment? = null
    /**
     * Inflated once by showRewardTask, then only hidden or re-shown; requestReward's success path
     * dereferences it with !!.
     */
    var mRewardLayout: View? = null
    /**
     * Local reward bar; its max and progress, in milliseconds, are what a paused timer resumes
     * from.
     */
    var taskProgressBar: RoundProgressBar? = null
        private set
    /**
     * Drives the progress bar at 1000/60 = 16 ms ticks (integer division) and calls requestReward
     * when it finishes.
     */
    private var rewardTimer: RewardProgressTimer? = null
    /**
     * Built once by startCountdown with the first duration it is given; later calls restart that
     * same timer.
     */
    private var autoHideTimer: CountDownTimer? = null
    /**
     * Set by onPause when a feed item was opened, so the following onResume neither refreshes the
     * task nor resets pageStartTime.
     */
    private var skipNextResume = false
    private var rewardHideAnimator: AnimatorSet? = null
    private var layoutHideAnimator: AnimatorSet? = null
    private var pageStartTime: Long = 0
    /**
     * True while the timers are paused for inactivity; requestReward does nothing while it is set.
     */
    private var rewardPending = false
    /**
     * Reading-countdown length in milliseconds, kept so a resume after a pause can restart the
     * countdown; 0 means none was started.
     */
    private var rewardDurationMs: Long = 0

    /**
     * Runs on the main looper, so message handling shares the UI thread with the views it touches;
     * the three message codes must stay distinct.
     */
    private val uiHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Fades the reward amount out, both here and on the shared layout, 3 s after its
                // show animation ends. Nothing to fade once the last reward's view was removed.
                1001 -> {
                    if (findViewById<ConstraintLayout>(R.id.cl_root) == null) return
                    val reward = findViewById<ConstraintLayout>(R.id.cl_root).findViewById<View>(R.id.tv_reward) ?: return
                    if (reward.alpha != 0f) reward.alpha = 0f
                    if (ActivityLifeCycle.mRewardLayout != null) {
                        val r = ActivityLifeCycle.mRewardLayout.findViewById<View>(R.id.tv_reward)
                        r.alpha = 0f
                    }
                }
                // No touch for a while: pause the reward progress
                MSG_SHOW_REWARD_BUTTON -> {
                    if (!rewardPending) {
                        rewardPending = true
                        rewardTimer?.cancel()
                        autoHideTimer?.cancel()
                    }
                }
                // Touched again: resume the reward progress from where it stopped
                MSG_HIDE_REWARD_BUTTON -> {
                    if (rewardPending) {
                        rewardPending = false
                        // Remaining time is max minus progress, e.g. max 30000 and progress 12000
                        // give a new 18000 ms timer whose ticks keep progress at 12000 or more.
                        val remaining = if (taskProgressBar != null) {
                            (taskProgressBar!!.max - taskProgressBar!!.progress).toLong()
                        } else {
                            1L
                        }
                        // A timer of at least 1 ms still finishes and so still triggers
                        // requestReward when the bar is already full.
                        val total = if (remaining <= 0L) 1L else remaining
                        rewardTimer?.cancel()
                        rewardTimer = RewardProgressTimer(this@FeedNewsActivity, total, 1000L / 60)
                        rewardTimer!!.start()
                        // Countdown is restarted only if refreshRewardTask had set a duration.
                        if (rewardDurationMs > 0) {
                            startCountdown(rewardDurationMs)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_news)
        // Resets the item-opened flag so a value left over from an earlier page cannot make the
        // first pause skip its work.
        ActivityLifeCycle.mNewsItemOpened = false
        // Registration is matched by unregister in onDestroy; both @Subscribe methods receive
        // events on the main thread.
        EventBus.getDefault().register(this)
        setStatusBarColor(-1)
        setLightStatusBar(true)

        findViewById<ImageView>(R.id.iv_feed_back).setOnClickListener(this)
        findViewById<View>(R.id.v_feed_search_bg).setOnClickListener(this)

        // Falls back to an empty list so the adapter is always built.
        val newsList = NewsDataHelper.getTopSites() ?: ArrayList()
        val rv = findViewById<RecyclerView>(R.id.rv_feed_news_rl)
        // Five columns of top-site entries.
        rv.layoutManager = GridLayoutManager(this, 5)
        newsAdapter = TopSiteAdapter(this, newsList, true)
        findViewById<RecyclerView>(R.id.rv_feed_news_rl).adapter = newsAdapter

        val screenH = ScreenInfo.Companion.getScreenHeight(this)
        val offset = DensityUtils.dip2px(this, 120f)
        val statusBar = DensityUtils.getStatusBarHeight(this)
        // Feed height is the screen minus 120 dp and the status bar, e.g. 2000 px minus 360 px
        // minus 72 px gives 1568 px when dip2px returns 360.
        val fragmentHeight = screenH - offset - statusBar
        findViewById<FragmentContainerView>(R.id.feed_fragment_container).layoutParams.height = fragmentHeight

        feedFragment = createFeedFragment()
        feedFragment?.setAutoRefresh(true)
        val transaction = supportFragmentManager.beginTransaction()
        if (feedFragment!!.isAdded) {
            transaction.show(feedFragment!!)
        } else {
            transaction.add(cn.wind.speed.booster.cleaner.R.id.feed_fragment_container, feedFragment!!)
        }
        Analytics.logShow("Search_Homepage_Old", "", "Search_Homepage_Old")
        // The listener only flags that an item was opened, which onPause then consumes.
        feedFragment!!.setOnItemClickListener(ParcelCallback())
        transaction.commitAllowingStateLoss()

        // Bar counts as collapsed once the offset reaches the full scroll range, e.g. range 400
        // with offset -400; at -399 it is still expanded. The feed container takes touches only
        // while collapsed.
        findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.feed_appbar_layout).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
                val collapsed = Math.abs(verticalOffset) >= layout.totalScrollRange
                findViewById<FeedNewsContainer>(R.id.feed_news_fl).setTouchEnable(collapsed)
                val newState = if (collapsed) ScrollState.COLLAPSED else ScrollState.EXPANDED
                updateScrollState(findViewById(R.id.feed_appbar_layout), newState)
            })

        // Opening from a task starts collapsed, so the first offset callback starts the reward
        // task at once.
        if (intent.getBooleanExtra("is_from_task", false)) {
            findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.feed_appbar_layout).setExpanded(false)
        }

        Analytics.logShow("News", "", "")
    }

    override fun onResume() {
        super.onResume()
        // Return from an opened feed item: the reward view was left showing in onPause and the
        // duration clock keeps its earlier start.
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        if (scrollState == ScrollState.COLLAPSED) {
            refreshRewardTask()
        }
        // Start of the interval that onPause logs as time spent on the page.
        pageStartTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // Opening a feed item pauses this screen without hiding the reward view or logging
        // duration.
        if (ActivityLifeCycle.mNewsItemOpened) {
            skipNextResume = true
            ActivityLifeCycle.mNewsItemOpened = false
            return
        }
        if (scrollState == ScrollState.COLLAPSED) {
            hideRewardView()
        }
        val duration = System.currentTimeMillis() - pageStartTime
        Analytics.logDuration("News_duration", "", duration)
    }

    /**
     * Detaches the feed listener, stops timers and animators and drops queued messages so no
     * callback reaches a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        feedFragment?.setOnItemClickListener(null)
        hideRewardView()
        rewardHideAnimator?.cancel()
        layoutHideAnimator?.cancel()
        uiHandler?.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Motion events posted on the event bus resume progress at once and queue a new pause 10 s
     * later, only while a reward task runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMotionEvent(event: MotionEvent) {
        if (ActivityLifeCycle.mRewardTaskRunning) {
            uiHandler?.removeMessages(MSG_SHOW_REWARD_BUTTON)
            uiHandler?.sendEmptyMessage(MSG_HIDE_REWARD_BUTTON)
            uiHandler?.removeMessages(MSG_SHOW_REWARD_BUTTON)
            uiHandler?.sendEmptyMessageDelayed(MSG_SHOW_REWARD_BUTTON, 10000L)
        }
    }

    /**
     * While a task runs, a press resumes progress and a release schedules a pause 10 s later; any
     * new press cancels that pending pause.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ActivityLifeCycle.mRewardTaskRunning) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    uiHandler?.removeMessages(MSG_SHOW_REWARD_BUTTON)
                    uiHandler?.sendEmptyMessage(MSG_HIDE_REWARD_BUTTON)
                }
                MotionEvent.ACTION_UP -> {
                    uiHandler?.removeMessages(MSG_SHOW_REWARD_BUTTON)
                    uiHandler?.sendEmptyMessageDelayed(MSG_SHOW_REWARD_BUTTON, 10000L)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            cn.wind.speed.booster.cleaner.R.id.iv_feed_back -> finish()
            cn.wind.speed.booster.cleaner.R.id.v_feed_search_bg -> {
                Analytics.logClick("Search_Homepage_Old", "Search_Button_Homepage_Old", "")
                BrowserActivity.startSearch(this)
            }
        }
    }

    /**
     * Reloads the top sites and redraws the whole grid whenever the news data reports an update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNewsRl(event: NewsDataHelper.NewsUpdateEvent) {
        newsAdapter?.setData(NewsDataHelper.getTopSites())
        newsAdapter?.notifyDataSetChanged()
    }

    /**
     * Builds the feed from five content sources plus a tab style and registers them under the key
     * "default".
     */
    private fun createFeedFragment(): ContentFragment {
        // Characters 8 to 23 of the client id, 16 in all, serve as the position id of the first
        // two sources.
        val uid = AppContext.getClientId().substring(8, 24)
        val sourceData = SourceDataSet.Builder()
            .add(
                BaiduNewsSourceData.Builder()
                    .setAppId(AdConfig.getInstance(this).baiduAppId)
                    .setPosId(uid)
                    .build()
            )
            .add(
                BaiduVideoSourceData.Builder()
                    .setAppId(AdConfig.getInstance(this).baiduAppId)
                    .setPosId(uid)
                    .build()
            )
            .add(
                PangolinNewsSourceData.Builder()
                    .setAppId(AdConfig.getInstance(this).pangolinAppId)
                    .build()
            )
            .add(
                PangolinVideoSourceData.Builder()
                    .setAppId(AdConfig.getInstance(this).pangolinAppId)
                    .build()
            )
            .add(
                KsVideoSourceData.Builder()
                    .setAppId(HulkSdk.getKsAppId())
                    .setAppName(HulkSdk.getConfig().appName)
                    .setEnabled(true)
                    .build()
            )
            .build()
        // White tab bar with gray titles that turn black, with a black indicator, when selected.
        val tabConfig = TabConfiguration.Builder()
            .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            .setNormalTitleColor(Color.GRAY)
            .setSelectedTitleColor(Color.BLACK)
            .setIndicatorColor(Color.BLACK)
            .build()
        return ContentFragment().also { ContentFragment.configure(it, "default", sourceData, tabConfig) }
    }

    /**
     * Acts only on real changes; the initial IDLE state means the first offset callback always
     * acts.
     */
    private fun updateScrollState(layout: com.google.android.material.appbar.AppBarLayout, newState: ScrollState) {
        if (scrollState == newState) return
        scrollState = newState
        when (scrollState) {
            ScrollState.COLLAPSED -> refreshRewardTask()
            ScrollState.EXPANDED -> hideRewardView()
            else -> {}
        }
    }

    private fun refreshRewardTask() {
        // Pair whose first value is the task length in seconds; null means no reward task is
        // available and any old layout is detached.
        val rewardInfo = TaskControl.getInstance().getRewardTaskInfo()
        if (rewardInfo != null) {
            showRewardTask(rewardInfo)
            uiHandler?.removeMessages(MSG_SHOW_REWARD_BUTTON)
            uiHandler?.removeMessages(MSG_HIDE_REWARD_BUTTON)
            uiHandler?.sendEmptyMessageDelayed(MSG_SHOW_REWARD_BUTTON, 10000L)
        } else {
            val rootLayout = findViewById<ConstraintLayout>(R.id.cl_root)
            val oldLayout = rootLayout.findViewById<View>(R.id.acl_reward)
            if (oldLayout != null && oldLayout.parent != null) {
                (findViewById<ConstraintLayout>(R.id.cl_root) as ViewGroup).removeView(oldLayout)
            }
        }
        // Reading-time countdown runs independently of the reward task; its first value is
        // seconds, e.g. 60 becomes 60000 ms.
        val countdownInfo = TaskControl.getInstance().getReadTaskInfo()
        if (countdownInfo != null) {
            // Stored so a resume after an idle pause can restart the countdown.
            rewardDurationMs = (countdownInfo.first as Number).toLong() * 1000L
            startCountdown(rewardDurationMs)
            uiHandler?.removeMessages(MSG_SHOW_REWARD_BUTTON)
            uiHandler?.removeMessages(MSG_HIDE_REWARD_BUTTON)
            uiHandler?.sendEmptyMessageDelayed(MSG_SHOW_REWARD_BUTTON, 10000L)
        }
    }

    /**
     * Reuses an existing timer, so the duration argument matters only on the first call.
     */
    private fun startCountdown(durationMs: Long) {
        if (autoHideTimer == null) {
            autoHideTimer = TaskCountdownTimer(durationMs, 10000L)
        }
        autoHideTimer?.start()
    }

    /**
     * Called when the progress timer finishes; checks collapse and pause state again inside the
     * callback because either may change while the request is pending.
     */
    private fun requestReward() {
        if (scrollState == ScrollState.EXPANDED) {
            hideRewardView()
            return
        }
        if (rewardPending) return

        TaskControl.getInstance().requestNewsReward(object : CoinCallback<CoinResult> {
            override fun onSuccess(data: CoinResult?) {
                if (scrollState == ScrollState.EXPANDED) {
                    hideRewardView()
                    return
                }
                if (rewardPending) return

                val rootLayout = findViewById<ConstraintLayout>(R.id.cl_root)
                val rewardLayout = rootLayout?.findViewById<AnimConstraintLayout>(R.id.acl_reward)
                val tvReward = mRewardLayout!!.findViewById<TextView>(R.id.tv_reward)
                // Shows the earned amount on both the local and the shared layout; playing the
                // animation leads to the 1001 fade 3 s after it ends.
                tvReward.text = "+ ${data?.getCoin()}"
                tvReward.alpha = 1f
                rewardLayout?.playAnimation()

                if (ActivityLifeCycle.mRewardLayout != null) {
                    val globalTv = ActivityLifeCycle.mRewardLayout.findViewById<TextView>(R.id.tv_reward)
                    globalTv.alpha = 1f
                    globalTv.text = "+ ${data?.getCoin()}"
                    ActivityLifeCycle.mRewardLayout.playAnimation()
                }

                // Another available task restarts the cycle in the same layout; otherwise the
                // layout is scaled away and removed.
                val rewardInfo = TaskControl.getInstance().getRewardTaskInfo()
                if (rewardInfo != null) {
                    showRewardTask(rewardInfo)
                } else {
                    animateRewardOut()
                }
            }

            // A failed request also removes the layout, ending the task cycle until the next
            // refresh.
            override fun onFailure(code: Int, msg: String) {
                animateRewardOut()
            }
        })
    }

    /**
     * Shrinks the local and the shared reward layouts to zero over 300 ms each, removing each from
     * its parent only when its own animation ends.
     */
    private fun animateRewardOut() {
        val rootLayout = findViewById<ConstraintLayout>(R.id.cl_root)
        val rewardLayout = rootLayout.findViewById<View>(R.id.acl_reward)
        if (rewardLayout != null && rewardLayout.parent != null) {
            rewardHideAnimator = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(rewardLayout, "scaleX", 1f, 0f),
                    ObjectAnimator.ofFloat(rewardLayout, "scaleY", 1f, 0f)
                )
                duration = 300L
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (findViewById<ConstraintLayout>(R.id.cl_root) != null) {
                            (findViewById<ConstraintLayout>(R.id.cl_root) as ViewGroup).removeView(rewardLayout)
                        }
                    }
                })
                start()
            }
        }
        // Shared layout is removed from ActivityLifeCycle.mRootLayout by RewardLayoutRemover, not
        // from this screen's root.
        if (ActivityLifeCycle.mRewardLayout != null && ActivityLifeCycle.mRewardLayout.parent != null) {
            layoutHideAnimator = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(ActivityLifeCycle.mRewardLayout, "scaleX", 1f, 0f),
                    ObjectAnimator.ofFloat(ActivityLifeCycle.mRewardLayout, "scaleY", 1f, 0f)
                )
                duration = 300L
                addListener(RewardLayoutRemover())
                start()
            }
        }
    }

    /**
     * Prepares the reward layout and bars for a task of rewardInfo.first seconds and starts the
     * progress timer; any throwable is swallowed, leaving the task not marked as running.
     */
    private fun showRewardTask(rewardInfo: Pair<Int, Int>) {
        try {
            if (mRewardLayout == null) {
                // Inflated against cl_root without attaching, so the view is added below with its
                // own constraint params.
                mRewardLayout = layoutInflater.inflate(R.layout.view_news_task, findViewById(R.id.cl_root), false)
                // Tapping the floating reward layout opens MainActivity.
                mRewardLayout?.setOnClickListener { MainActivity.start(this@FeedNewsActivity) }
                (mRewardLayout!!.findViewById<View>(R.id.acl_reward) as AnimConstraintLayout)
                    .setItemAnimatorListener(object : AnimConstraintLayout.ItemAnimatorListener() {
                        // Each end of the reward animation restarts the 3 s fade delay, so only
                        // the last one fades the amount.
                        override fun onItemAnimationEnd(position: Int, animator: Animator) {
                            super.onItemAnimationEnd(position, animator)
                            if (uiHandler != null) {
                                uiHandler?.removeMessages(1001)
                                uiHandler?.sendEmptyMessageDelayed(1001, 3000L)
                            }
                        }
                    })
            } else {
                // Re-showing after hideRewardView or animateRewardOut needs visibility and full
                // scale restored on both layouts.
                if (ActivityLifeCycle.mRewardLayout != null) {
                    ActivityLifeCycle.mRewardLayout.visibility = View.VISIBLE
                    val globalReward: View = ActivityLifeCycle.mRewardLayout
                    globalReward.scaleY = 1f
                    globalReward.scaleX = 1f
                }
                mRewardLayout?.visibility = View.VISIBLE
                mRewardLayout?.findViewById<View>(R.id.acl_reward)?.apply {
                    scaleY = 1f
                    scaleX = 1f
                }
            }

            if (mRewardLayout?.parent == null) {
                // Wrap-content size pinned to the parent's bottom-end corner, 20 dp from the end
                // and 130 dp from the bottom.
                val params = ConstraintLayout.LayoutParams(-2, -2).apply {
                    bottomToBottom = 0
                    endToEnd = 0
                    setMargins(0, 0, DensityUtils.dip2px(AppContext.getContext(), 20f), DensityUtils.dip2px(AppContext.getContext(), 130f))
                }
                (findViewById<ConstraintLayout>(R.id.cl_root) as ViewGroup).addView(mRewardLayout, params)
            }

            rewardTimer?.cancel()
            // Seconds become milliseconds, e.g. a 30 s task gives a 30000 ms timer and a bar max
            // of 30000.
            rewardTimer = RewardProgressTimer(this, (rewardInfo.first!! * 1000).toLong(), 1000L / 60)

            taskProgressBar = mRewardLayout?.findViewById(R.id.pb_reward)
            taskProgressBar?.max = rewardInfo.first?.times(1000)!!
            taskProgressBar?.progress = 0

            if (ActivityLifeCycle.mTaskProgressBar != null) {
                ActivityLifeCycle.mTaskProgressBar.max = rewardInfo.first?.times(1000) ?: 0
                ActivityLifeCycle.mTaskProgressBar.progress = 0
            }

            // Marking the task as running enables the touch handling that pauses and resumes the
            // timers.
            rewardTimer?.start()
            ActivityLifeCycle.mRewardTaskRunning = true
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Clears the running flag first so touches stop queuing messages, then stops both timers;
     * views are only hidden so showRewardTask can reuse them.
     */
    private fun hideRewardView() {
        ActivityLifeCycle.mRewardTaskRunning = false
        rewardPending = false
        uiHandler?.removeMessages(MSG_SHOW_REWARD_BUTTON)
        uiHandler?.removeMessages(MSG_HIDE_REWARD_BUTTON)
        rewardTimer?.cancel()
        autoHideTimer?.cancel()
        mRewardLayout?.visibility = View.GONE
        ActivityLifeCycle.mRewardLayout?.visibility = View.GONE
    }

    enum class ScrollState {
        EXPANDED, COLLAPSED, IDLE
    }
    /**
     * Starts as IDLE so neither branch of updateScrollState has run before the first offset
     * callback.
     */
    private var scrollState: ScrollState = ScrollState.IDLE

    // Adds 10 seconds of reading time on every tick after the one fired at start
    private class TaskCountdownTimer(
        private val millisInFuture: Long,
        private val interval: Long
    ) : CountDownTimer(millisInFuture, interval) {
        override fun onTick(millisUntilFinished: Long) {
            // Skips the tick that fires right at start, when elapsed time is below half an
            // interval (5000 ms for 10000); later ticks are at least one interval in.
            if (millisInFuture - millisUntilFinished < interval / 2) return
            TaskControl.getInstance().addReadTime(10L)
        }

        /**
         * Completion adds a final 10 seconds of reading time.
         */
        override fun onFinish() {
            TaskControl.getInstance().addReadTime(10L)
        }
    }

    private class RewardProgressTimer(
        fragment: FeedNewsActivity,
        millisInFuture: Long,
        interval: Long
    ) : CountDownTimer(millisInFuture, interval) {
        /**
         * Weak reference so a pending timer does not keep a finished activity alive; ticks after
         * collection do nothing.
         */
        private val activityRef = WeakReference(fragment)

        override fun onTick(millisUntilFinished: Long) {
            activityRef.get()?.apply {
                taskProgressBar?.apply {
                    // Progress is elapsed time, e.g. max 30000 with 20000 left gives 10000,
                    // mirrored on the shared bar.
                    progress = (max - millisUntilFinished).toInt()
                    ActivityLifeCycle.mTaskProgressBar?.max = max
                    ActivityLifeCycle.mTaskProgressBar?.progress = (max - millisUntilFinished).toInt()
                }
            }
        }

        override fun onFinish() {
            activityRef.get()?.apply {
                taskProgressBar?.apply {
                    progress = max
                    ActivityLifeCycle.mTaskProgressBar?.max = max
                    ActivityLifeCycle.mTaskProgressBar?.progress = max
                }
                // Completion of the bar is what triggers the coin request.
                requestReward()
            }
        }
    }

    /**
     * Any news or video click only sets the flag that makes onPause and onResume skip their reward
     * and duration work.
     */
    private class ParcelCallback : FeedItemClickListener {
        override fun onNewsClick(parcelable: Parcelable) {
            ActivityLifeCycle.mNewsItemOpened = true
        }
        override fun onVideoClick(parcelable: Parcelable) {
            ActivityLifeCycle.mNewsItemOpened = true
        }
    }

    private class RewardLayoutRemover : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Removes the shared layout only when the shared root exists and the layout is still
            // attached.
            if (ActivityLifeCycle.mRootLayout != null && ActivityLifeCycle.mRewardLayout != null
                && ActivityLifeCycle.mRewardLayout.parent != null) {
                ActivityLifeCycle.mRootLayout.removeView(ActivityLifeCycle.mRewardLayout)
            }
        }
    }

    companion object {
        private const val MSG_SHOW_REWARD_BUTTON = 0x3ea
        private const val MSG_HIDE_REWARD_BUTTON = 0x3eb
    }
}
