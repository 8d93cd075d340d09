/*
 * A TextView that counts down once a second through the tick Runnable posted on its own queue.
 * Each tick lowers secondsLeft, shows it and reposts itself until zero, then stops and calls the
 * listener. The constructor starts the count at once, and setCountdownStatus pauses or resumes it.
 */
package com.miletix.filesgo.task;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The task badge: counts the given seconds down while running, then tells its listener; then shows the reward. */
public class CountdownView extends TextView {
    public interface CountdownFinishListener {
        void refreshCountdown();
    }

    private int secondsLeft;
    private boolean running;
    private CountdownFinishListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Starting at 3, the ticks show 2s, 1s and then 0s, and the third tick calls
            // refreshCountdown.
            secondsLeft--;
            show();
            if (secondsLeft > 0) {
                postDelayed(this, 1000);
            } else {
                running = false;
                if (listener != null) {
                    listener.refreshCountdown();
                }
            }
        }
    };

    public CountdownView(Context context, Integer seconds) {
        super(context);
        // seconds is an Integer unboxed here, so a null would throw. Zero shows "0s" and never
        // runs or notifies.
        secondsLeft = seconds;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xCCE53935);
        setPadding(24, 12, 24, 12);
        show();
        setCountdownStatus(true);
    }

    public void setCountdownFinishListener(CountdownFinishListener listener) {
        this.listener = listener;
    }

    /** Runs or pauses the countdown; a finished one stays finished. */
    public void setCountdownStatus(boolean run) {
        // Removing the pending tick first keeps at most one queued, so calling with true again
        // does not speed the count up.
        removeCallbacks(tick);
        // Once secondsLeft is 0, running stays false even when true is passed.
        running = run && secondsLeft > 0;
        if (running) {
            postDelayed(tick, 1000);
        }
    }

    public void showReward(int coins) {
        setText("+" + coins);
    }

    public int getSecondsLeft() {
        return secondsLeft;
    }

    private void show() {
        setText(secondsLeft + "s");
    }
}
