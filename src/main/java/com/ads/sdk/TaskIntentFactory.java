/*
 * Maps each of the five task keys to an activity class name and builds an explicit Intent for it.
 * The source rides along under the "from_source" extra.
 */
package com.ads.sdk;

import android.app.Activity;
import android.content.Intent;

/** The screen a task's key opens (the task server's keys), with the source it came from; null for an unknown key. */
public class TaskIntentFactory {
    public static final String ACTION_LOTTERY = "lottery";
    public static final String ACTION_QUIZ = "quiz";
    public static final String ACTION_VIDEO = "video";
    public static final String ACTION_NEWS = "news_read";
    public static final String ACTION_RED_PACKET_RAIN = "red_packet_rain";

    public static Intent create(Activity activity, String action, String from) {
        String screen;
        if (ACTION_LOTTERY.equals(action)) {
            screen = "com.miletix.filesgo.task.LotteryActivity";
        } else if (ACTION_QUIZ.equals(action)) {
            screen = "com.miletix.filesgo.task.QuizActivity";
        } else if (ACTION_VIDEO.equals(action)) {
            screen = "com.miletix.filesgo.ShortVideoPlayActivity";
        } else if (ACTION_NEWS.equals(action)) {
            screen = "com.miletix.filesgo.ui.main.FeedNewsActivity";
        } else if (ACTION_RED_PACKET_RAIN.equals(action)) {
            screen = "com.miletix.filesgo.ui.main.RedPaketRainActivity";
        } else {
            // A null or unknown key matches no branch and gives null, so callers check the result
            // before starting it.
            return null;
        }
        // setClassName pairs the class name with the activity's own package name, so no reference
        // to the screen classes is needed here.
        return new Intent().setClassName(activity, screen).putExtra("from_source", from);
    }
}
