/*
 * A radar-style ball view. startScan spins the scan drawable with an endlessly repeating rotation
 * animator. setProgressMode switches to the end-of-scan state, which takes one of two paths. In
 * progress mode it cross-fades to the progress drawable and a red overlay, then stops the animator
 * after a delay; otherwise it stops the animator at once. Either way onDraw then coasts the
 * rotation down while fading in an idle drawable. setState ignores repeated states and moves 0,
 * START_SCAN, END_SCAN, FINISH. When an image resource is set, onDraw draws only that image.
 */
package com.miletix.filesgo.ui.main.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.miletix.filesgo.R;

public class CleanBallView extends View {
    /**
     * State 0 is the idle start; STATE_FINISH has no case in setState, so entering it only records
     * the state.
     */
    private final static int STATE_START_SCAN = 1;
    private final static int STATE_END_SCAN = 2;
    private final static int STATE_FINISH = 3;
    private Drawable greenCircle;
    private Drawable redCircle;
    private Drawable scanDrawable;
    private Drawable idleDrawable;
    private Drawable idleScanDrawable;

    /**
     * nextDrawable fades in over currentDrawable, and both turn with rotation; currentOverlay and
     * greenCircle are drawn unrotated on top.
     */
    private Drawable nextDrawable;
    private Drawable currentDrawable;
    private Drawable currentOverlay;
    private Drawable imageDrawable;
    private Drawable progressDrawable;
    private int imageResId;

    private float centerX;
    private float centerY;
    private float rotation;
    /**
     * Degrees per millisecond while coasting in onDraw; it is multiplied by 0.98 each frame and
     * reset to 1.08 on each new scan.
     */
    private float spinSpeed = 1.08f;

    private int state = 0;
    private ValueAnimator rotateAnimator;

    private boolean progressMode;
    private boolean finished;
    /**
     * Zero means no coasting frame has been stamped yet, so the first coasting frame only records
     * the time.
     */
    private long lastFrameTime;

    public CleanBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    public CleanBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables();
    }

    private void initDrawables() {
        // mutate() gives each drawable its own state, so the alpha changes below do not leak to
        // other users of the same resource.
        scanDrawable = getResources().getDrawable(R.drawable.radar_white_scan).mutate();
        progressDrawable = getResources().getDrawable(R.drawable.radar_white_scan_progress).mutate();
        greenCircle = getResources().getDrawable(R.drawable.green_circle).mutate();
        redCircle = getResources().getDrawable(R.drawable.red_circle).mutate();
        redCircle.setAlpha(0);

        // The scan resource is loaded three times so that scanDrawable and the two idle copies
        // each keep their own alpha; the idle copies start invisible.
        idleDrawable = getResources().getDrawable(R.drawable.radar_white_scan).mutate();
        idleScanDrawable = getResources().getDrawable(R.drawable.radar_white_scan).mutate();
        idleDrawable.setAlpha(0);
        idleScanDrawable.setAlpha(0);

        currentDrawable = scanDrawable;
        nextDrawable = idleDrawable;
        currentOverlay = redCircle;
    }

    public void setImageResource(int resId) {
        // Setting the same id again does nothing; id 0 clears the image so the ball is drawn
        // again.
        if (imageResId == resId) {
            return;
        }
        imageResId = resId;
        imageDrawable = null;
        if (resId != 0) {
            imageDrawable = getResources().getDrawable(resId);
            int width = getWidth();
            // Before layout the width is 0, and onSizeChanged sets the bounds later instead.
            if (width > 0) {
                imageDrawable.setBounds(0, 0, width, getHeight());
            }
        }
        invalidate();
    }

    public void setProgressMode(boolean progressMode) {
        this.progressMode = progressMode;
        // Always requests END_SCAN, so if the state is already END_SCAN the new mode changes
        // nothing.
        setState(STATE_END_SCAN);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        scanDrawable.setBounds(0, 0, w, h);
        progressDrawable.setBounds(0, 0, w, h);

        greenCircle.setBounds(0, 0, w, h);
        redCircle.setBounds(0, 0, w, h);

        idleScanDrawable.setBounds(0, 0, w, h);
        idleDrawable.setBounds(0, 0, w, h);
        if (imageDrawable != null) {
            imageDrawable.setBounds(0, 0, w, h);
        }
    }

    private void setState(int state) {
        if (this.state == state) {
            return;
        }
        switch (state) {
            case STATE_START_SCAN:
                lastFrameTime = 0;
                spinSpeed = 1.08f;
                // Goes from 0 to 1080 degrees in 1000 ms and restarts each cycle;
                // SpeedUpInterpolator can push the fraction above 1, so a cycle may go past 1080.
                rotateAnimator = ValueAnimator.ofFloat(0, 360 * 3);
                rotateAnimator.setDuration(1000);
                rotateAnimator.setInterpolator(new SpeedUpInterpolator());
                rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
                rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotateAnimator.addUpdateListener(this::onRotationUpdate);
                rotateAnimator.start();
                break;
            case STATE_END_SCAN:
                if (progressMode) {
                    nextDrawable = progressDrawable;
                    currentOverlay = redCircle;
                    ValueAnimator fadeAnimator = ValueAnimator.ofInt(0, 255);

                    fadeAnimator.addUpdateListener(this::onFadeUpdate);
                    fadeAnimator.setDuration(500);
                    fadeAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Waits one second after the fade before the progress drawable becomes
                            // current and coasting begins.
                            postDelayed(this::restoreIdle, 1000);
                        }

                        private void restoreIdle() {
                            finished = true;
                            // The progress drawable becomes current and fades out against
                            // idleDrawable while onDraw coasts.
                            currentDrawable = nextDrawable;
                            nextDrawable = idleDrawable;
                            if (rotateAnimator != null) {
                                rotateAnimator.cancel();
                                rotateAnimator = null;
                            }
                            invalidate();
                        }
                    });
                    fadeAnimator.start();
                    // False keeps onRotationUpdate applying the animator during the fade;
                    // restoreIdle sets it back to true.
                    finished = false;

                } else {
                    // This path stops the spin at once, and finished = true hands the rotation to
                    // the coasting in onDraw.
                    if (rotateAnimator != null) {
                        rotateAnimator.cancel();
                        rotateAnimator = null;
                    }
                    nextDrawable = idleScanDrawable;
                    currentOverlay = greenCircle;
                    finished = true;
                }
                // Whichever path was taken, the incoming drawable starts fully transparent.
                nextDrawable.setAlpha(0);
                invalidate();
                break;
        }
        this.state = state;
    }

    private void onRotationUpdate(ValueAnimator animator) {
        // Once finished, the animator's values are ignored so they do not fight the coasting
        // rotation in onDraw.
        if (state == STATE_START_SCAN || (state == STATE_END_SCAN && !finished)) {
            rotation = (float) animator.getAnimatedValue();
            invalidate();
        }
    }

    private void onFadeUpdate(ValueAnimator animator) {
        int v = (int) animator.getAnimatedValue();
        nextDrawable.setAlpha(v);
        currentOverlay.setAlpha(v);
        // Cross-fade: at v = 100 the next drawable and overlay are at 100 while the current
        // drawable and green circle are at 155.
        currentDrawable.setAlpha(255 - v);
        greenCircle.setAlpha(255 - v);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageDrawable != null) {
            imageDrawable.draw(canvas);
        } else {
            boolean postedInvalidate = true;
            // Coasting runs only after finished is set in END_SCAN; every other draw schedules no
            // new frame.
            if (finished && state == STATE_END_SCAN) {
                long now = SystemClock.elapsedRealtime();
                long last = lastFrameTime;
                if (last == 0) {
                    lastFrameTime = now;
                } else {
                    lastFrameTime = now;
                    // the spin slows down a little every frame until it stops
                    float step = (now - last) * spinSpeed;
                    rotation += step;
                    spinSpeed *= 0.98f;

                    if (step > 1f) {
                        // Fades in by 2 alpha per frame, capped at 255, while the current drawable
                        // fades out by the same amount.
                        int alpha = Math.min(255, nextDrawable.getAlpha() + 2);
                        currentDrawable.setAlpha(255 - alpha);
                        nextDrawable.setAlpha(alpha);
                    } else {
                        // Leaving END_SCAN stops coasting on later draws, and the final alphas
                        // show only the next drawable and the overlay.
                        setState(STATE_FINISH);
                        currentDrawable.setAlpha(0);
                        greenCircle.setAlpha(0);
                        nextDrawable.setAlpha(255);
                        currentOverlay.setAlpha(255);
                        postedInvalidate = false;
                    }
                }
            } else {
                // Outside coasting, redraws come from the animators' invalidate() calls or from
                // setters.
                postedInvalidate = false;
            }

            // Only the two scan layers are rotated; the overlays are drawn after the restore and
            // stay fixed.
            int cnt = canvas.save();
            canvas.rotate(rotation, centerX, centerY);
            currentDrawable.draw(canvas);

            nextDrawable.draw(canvas);
            canvas.restoreToCount(cnt);
            greenCircle.draw(canvas);
            currentOverlay.draw(canvas);
            if (postedInvalidate) {
                invalidate();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow drops the animator, so a scan still in START_SCAN is restarted on
        // reattach; resetting state to 0 gets past the repeat check in setState.
        if (state == STATE_START_SCAN && rotateAnimator == null) {
            state = 0;
            setState(STATE_START_SCAN);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clean up listeners
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator.removeAllUpdateListeners();
            rotateAnimator = null;
        }
    }

    public void startScan() {
        setState(STATE_START_SCAN);
    }

    public boolean isRunning() {
        // True while spinning and through the whole end-of-scan fade and coast; false at 0 and
        // after FINISH.
        return state == STATE_START_SCAN || STATE_END_SCAN == state;
    }

    /**
     * Accelerates during the first second, then continues linearly at the highest slope reached.
     */
    private static class SpeedUpInterpolator implements TimeInterpolator {
        private final TimeInterpolator accelerator = new AccelerateInterpolator();
        private float maxScale;
        private long startTime;

        public SpeedUpInterpolator() {
        }

        @Override
        public float getInterpolation(float input) {
            long now = SystemClock.elapsedRealtime();
            // The clock starts on the first call, so the one-second window is measured in real
            // time from the first animation frame, not per cycle.
            if (startTime == 0) {
                startTime = now;
            }
            // Inside the window it returns the accelerated value and keeps the steepest slope seen
            // so far.
            if (now - startTime < 1000) {
                float fi = accelerator.getInterpolation(input);
                if (input > 0) {
                    // The default AccelerateInterpolator gives input², whose slope is 2 * fi / input.
                    maxScale = Math.max(maxScale, 2 * fi / input);
                }
                return fi;
            }
            // If no positive input came during the window, it falls back to a plain linear scale.
            if (maxScale == 0) {
                maxScale = 1f;
            }
            // Example: input² has slope 2·input, which nears 2, so the scale rounds to 2 and each
            // later cycle runs from 0 to 2160 degrees in 1000 ms.
            return input * Math.max(1, Math.round(maxScale));
        }
    }
}
