package com.miletix.filesgo;

import android.view.ViewGroup;

import com.baselib.ui.views.animlayout.AnimConstraintLayout;
import com.syvidor.al.widget.RoundProgressBar;

/**
 * The news reward's state shared between screens: whether a feed item was opened and whether the
 * reward task runs, and the reward view, its ring and its root when another screen shows them.
 */
public class ActivityLifeCycle {
    public static boolean mNewsItemOpened;
    public static boolean mRewardTaskRunning;
    public static AnimConstraintLayout mRewardLayout;
    public static RoundProgressBar mTaskProgressBar;
    public static ViewGroup mRootLayout;
}
