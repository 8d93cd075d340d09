/*
 * Draws an animated download marker: a filled circle with an icon drops from a start point,
 * springs up to a rest point and expands, then a larger outer circle with a smaller icon appears
 * before everything fades, sinks and shrinks away. start() resets the drawing state and
 * invalidates. The first onDraw after that finds center unset, pins it to the start point and
 * launches one AnimatorSet, whose update listeners rewrite shared fields that onDraw reads each
 * frame: center, both radii, visibility flags and paint alphas. The rest position should be set
 * before start(); otherwise the drop and rest points stay at the origin. A touch inside the icon
 * box opens the download list at most once per second, and an optional callback hears when the
 * ball has expanded and when it has hidden.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import clean.ActivityLauncher;

import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.widget.webview.download_v2.DownloadListActivity;

public class DownloadBall extends View {
    /**
     * Optional listener; every notification null-checks it, so it may stay unset.
     */
    private AnimatorCallback callback;
    /**
     * Read only when the exit fade starts; when true the whole sequence is cancelled there and
     * onBallHidden is not sent.
     */
    private boolean downloadFinished;

    public void setIsDownloadFinish(boolean finished) {
        this.downloadFinished = finished;
    }

    /**
     * onBallExpanded fires when the outer circle has finished appearing; onBallHidden fires when
     * the exit fade ends without being cancelled.
     */
    public interface AnimatorCallback {
        void onBallHidden();

        void onBallExpanded();
    }

    /**
     * reset() rebuilds these paints on every start, because a DecreasingAlphaPaint can never raise
     * its alpha once an earlier run has lowered it.
     */
    private Paint circle1Paint;
    private Paint circle2Paint;
    private Paint bigBitmapPaint;
    private Paint smallBitmapPaint;
    private int color = DEFAULT_COLOR;
    /**
     * Base radii for the inner and outer circles; setRadius keeps the outer one at 1.2 times the
     * inner. reset() copies them into the working radii below, which the animators then change.
     */
    private float radius = 60;
    private float outerRadius = 70;
    private float circle1Radius = radius;
    private float circle2Radius = outerRadius;

    /**
     * Flags that gate what onDraw paints; reset() turns on only the inner circle and its large
     * icon, and the animators switch the others on and off.
     */
    private boolean bigBitmapVisible = false;
    private boolean smallBitmapVisible = false;
    private boolean circle1Active = false;
    private boolean circle2Active = false;

    private static final int DEFAULT_COLOR = Color.parseColor("#03A9F4");
    /**
     * startPoint is where a run begins. center is the live drawing position; it is null between
     * start() and the first frame, and that null is the signal for onDraw to launch the
     * animations.
     */
    private PointF startPoint;
    private PointF center;
    /**
     * restPoint is where the ball settles; dropPoint lies three inner radii below it, where the
     * fall ends and the spring back up begins.
     */
    private PointF restPoint = new PointF(0, 0);
    private PointF dropPoint = new PointF(0, 0);
    /**
     * A new set replaces this one on each launch; the initial empty set only lets cancelAnimations
     * run before the first start.
     */
    private AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Time of the last touch event that passed the one-second throttle in onTouchEvent.
     */
    private long lastClickTime = 0;
    private Bitmap bigBitmap, smallBitmap;
    public DownloadBall(Context context) {
        this(context, null);
    }

    public DownloadBall(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadBall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBitmaps();
    }

    /**
     * Each bitmap is decoded once per view and scaled into its box at draw time.
     */
    private void initBitmaps() {
        bigBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.download1);
        smallBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.download1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until start() has supplied a start point.
        if (startPoint == null) {
            return;
        }
        // A null center means a fresh run: the ball is drawn at the start point for this frame and
        // the animations launch, so they begin from the first visible frame. Later frames just
        // draw at the animated center.
        if (circle1Active) {
            if (null == center) {
                center = startPoint;
                drawCircle1(canvas);
                startAnimations();
            } else {
                drawCircle1(canvas);
            }
        }
        // The outer circle is drawn after the inner one, so once switched on it sits on top of it.
        if (circle2Active) {
            if (null == center) {
                center = startPoint;
                drawCircle2(canvas);
                startAnimations();
            } else {
                drawCircle2(canvas);
            }
        }
    }

    /**
     * Any running sequence is cancelled before the state is reset, so old listeners stop writing
     * the shared fields; invalidate() then leads to the onDraw that launches the new sequence.
     */
    public void start(float x, float y) {
        cancelAnimations();
        reset(new PointF(x, y));
        invalidate();
    }

    /**
     * Clearing center makes the next draw relaunch the animations, and copying the bases back
     * undoes the previous run's expand and shrink.
     */
    private void reset(PointF start) {
        this.startPoint = start;
        center = null;
        circle1Paint = new DecreasingAlphaPaint(Paint.ANTI_ALIAS_FLAG);
        circle1Paint.setColor(color);
        circle2Paint = new DecreasingAlphaPaint(Paint.ANTI_ALIAS_FLAG);
        circle2Paint.setColor(color);
        bigBitmapPaint = new DecreasingAlphaPaint(Paint.ANTI_ALIAS_FLAG);
        smallBitmapPaint = new DecreasingAlphaPaint(Paint.ANTI_ALIAS_FLAG);
        bigBitmapVisible = true;
        smallBitmapVisible = false;
        circle1Active = true;
        circle2Active = false;
        circle1Radius = radius;
        circle2Radius = outerRadius;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Takes effect at the next start(), when reset() copies these bases; for example, radius 50
     * gives an outer radius of 60.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        this.outerRadius = radius * 1.2f;
    }

    /**
     * The drop offset uses the current working inner radius, so a call made mid-animation gives a
     * different offset; with the default 60 the drop point is 180 px below the rest point.
     */
    public void setRestPosition(float x, float y) {
        restPoint.set(x, y);
        dropPoint.set(x, y + circle1Radius * 3);
    }

    private void drawCircle1(Canvas canvas) {
        canvas.drawCircle(center.x, center.y, circle1Radius, circle1Paint);
        if (bigBitmapVisible) {
            drawBigBitmap(canvas);
        }
    }

    private void drawCircle2(Canvas canvas) {
        canvas.drawCircle(center.x, center.y, circle2Radius, circle2Paint);
        if (smallBitmapVisible) {
            drawSmallBitmap(canvas);
        }
    }

    private void drawBigBitmap(Canvas canvas) {
        Rect rect = getBigRect();
        canvas.drawBitmap(bigBitmap, null, rect, bigBitmapPaint);
    }

    /**
     * Square of side 1.4 times the inner radius around center, e.g. 84 px for radius 60. It is
     * also the touch target, and it stays empty while center is null, so touches miss before the
     * first frame.
     */
    private Rect getBigRect() {
        Rect rect = new Rect();
        float half = circle1Radius * 0.7f;
        if (center == null) {
            return rect;
        }
        rect.left = (int) (center.x - half);
        rect.top = (int) (center.y - half);
        rect.right = (int) (center.x + half);
        rect.bottom = (int) (center.y + half);
        return rect;
    }

    /**
     * The small icon fills a square whose side equals the outer radius, e.g. 70 px for radius 70.
     */
    private void drawSmallBitmap(Canvas canvas) {
        Rect rect = new Rect();
        float half = circle2Radius * 0.5f;
        rect.left = (int) (center.x - half);
        rect.top = (int) (center.y - half);
        rect.right = (int) (center.x + half);
        rect.bottom = (int) (center.y + half);
        canvas.drawBitmap(smallBitmap, null, rect, smallBitmapPaint);
    }

    public void cancelAnimations() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    /**
     * The fall runs first. The spring then runs together with the expand group: the inner circle
     * grows while its icon fades, then the outer circle appears while the inner one dims. The exit
     * group is placed 3000 ms after the set starts and its three animators wait a further 1000 ms,
     * then fade, sink and shrink together. Each getter reads the current radii and points, so this
     * must run after reset().
     */
    private void startAnimations() {
        ValueAnimator parabolaAnimator = getParabolaAnimator();
        ValueAnimator springAnimator = getSpringAnimator();
        ValueAnimator bitmap1FadeAnimator = getBitmap1FadeAnimator();
        ValueAnimator radiusExpandAnimator = getRadiusExpandAnimator();
        ValueAnimator circle1FadeAnimator = getCircle1FadeAnimator();
        ValueAnimator showNewCircleAnimator = getShowNewCircleAnimator();
        ValueAnimator hideAllAnimator = getHideAllAnimator();
        ValueAnimator sinkAllAnimator = getSinkAllAnimator();
        ValueAnimator decreaseAllAnimator = getDecreaseAllAnimator();
        AnimatorSet set = new AnimatorSet();
        // radiusExpand appears in both calls, which ties the icon fade to it and starts the outer
        // circle when it ends.
        set.playSequentially(radiusExpandAnimator, showNewCircleAnimator);
        set.playTogether(radiusExpandAnimator, bitmap1FadeAnimator);
        set.playTogether(showNewCircleAnimator, circle1FadeAnimator);
        AnimatorSet set2 = new AnimatorSet();
        set2.play(hideAllAnimator).with(sinkAllAnimator).with(decreaseAllAnimator).after(1000);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(parabolaAnimator, springAnimator);
        animatorSet.playTogether(springAnimator, set);
        animatorSet.play(set2).after(3000);
        animatorSet.start();
    }

    /**
     * x moves linearly, but the evaluator squares the fraction for y and AccelerateInterpolator
     * also squares time. At half the duration x has covered 25% of its distance and y about 6%,
     * which gives a curved fall.
     */
    private ValueAnimator getParabolaAnimator() {
        ValueAnimator animator = ValueAnimator.ofObject(new ParabolaPointEvaluator(), startPoint, dropPoint);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bigBitmapVisible = true;
                center = (PointF) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(350);
        return animator;
    }

    private ValueAnimator getSpringAnimator() {
        ValueAnimator animator = ValueAnimator.ofObject(new PathPointEvaluator(), dropPoint, restPoint);
        // Damped oscillation: 0 at input 0, about 1.35 at input 0.3 and about 1.015 at input 1.
        // The evaluator does not clamp, so values above 1 carry the ball past the rest point; at
        // 1.35 it sits 0.35 of the drop distance above rest, about one inner radius.
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return (float) (Math.pow(1.8, -6 * input) * Math.sin((input - 0.15f) * 6.28f / 0.6f) + 1);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                center = (PointF) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(350);
        return animator;
    }

    /**
     * Fades the large icon's paint; at the end the icon is no longer drawn at all.
     */
    private ValueAnimator getBitmap1FadeAnimator() {
        ValueAnimator animator = ValueAnimator.ofInt(255, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bigBitmapPaint.setAlpha((int) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bigBitmapVisible = false;
            }
        });
        animator.setDuration(200);
        return animator;
    }

    /**
     * The range is fixed from the radius when the set is built, e.g. 60 to 84.
     */
    private ValueAnimator getRadiusExpandAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(circle1Radius, circle1Radius * 1.4f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circle1Radius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(200);
        return animator;
    }

    /**
     * Dims the inner circle to 80 rather than 0, so it stays faintly visible. It does not
     * invalidate; the redraws come from showNewCircle, which runs alongside.
     */
    private ValueAnimator getCircle1FadeAnimator() {
        ValueAnimator animator = ValueAnimator.ofInt(255, 80);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circle1Paint.setAlpha((int) animation.getAnimatedValue());
            }
        });
        animator.setDuration(100);
        return animator;
    }

    /**
     * Shrinks both radii to half over 2000 ms. It does not invalidate; while the hide animator
     * runs alongside, its updates trigger the redraws.
     */
    private ValueAnimator getDecreaseAllAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0.5f);
        // -1 marks the bases as not yet captured; radii are never negative, so the check below is
        // unambiguous.
        final float[] base = {-1, -1};
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                // The scale applies to the radii held on the first frame, so they end at half
                // size. The touch box shrinks with circle1Radius.
                if (base[0] < 0) {
                    base[0] = circle1Radius;
                    base[1] = circle2Radius;
                }
                circle1Radius = base[0] * scale;
                circle2Radius = base[1] * scale;
            }
        });
        animator.setDuration(2000);
        return animator;
    }

    /**
     * Runs for 20 ms, growing the outer circle from 80% to full size, e.g. 56 to 70. Its first
     * update switches on the outer circle and the small icon, so they appear only once it starts.
     */
    private ValueAnimator getShowNewCircleAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.8f * circle2Radius, circle2Radius);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circle2Active = true;
                smallBitmapVisible = true;
                circle2Radius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                if (null != callback) {
                    callback.onBallExpanded();
                }
            }
        });
        animator.setDuration(20);
        return animator;
    }

    /**
     * Fades every paint to 0 together. The paints accept only lower alpha, so the inner circle
     * stays at 80 until this value drops below 80, and the large icon, already at 0, is
     * unaffected.
     */
    private ValueAnimator getHideAllAnimator() {
        ValueAnimator animator = ValueAnimator.ofInt(255, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (int) animation.getAnimatedValue();
                circle1Paint.setAlpha(alpha);
                circle2Paint.setAlpha(alpha);
                bigBitmapPaint.setAlpha(alpha);
                smallBitmapPaint.setAlpha(alpha);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Checked when the exit group begins; cancelling the whole set here stops the
                // fade, the sink and the shrink.
                if (downloadFinished) {
                    animatorSet.cancel();
                }
            }

            // The framework also delivers onAnimationEnd after a cancel, so this flag keeps that
            // end from reporting the ball as hidden.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (null != callback && !cancelled) {
                    callback.onBallHidden();
                }
            }
        });
        animator.setDuration(1500);
        return animator;
    }

    /**
     * Sinks the ball three outer radii below rest, e.g. 210 px for radius 70, with acceleration.
     * It updates only center; the redraws come from the hide animator.
     */
    private ValueAnimator getSinkAllAnimator() {
        // The evaluator always returns new points, so passing restPoint itself does not move it.
        PointF start = restPoint;
        PointF end = new PointF(restPoint.x, restPoint.y + circle2Radius * 3);
        ValueAnimator animator = ValueAnimator.ofObject(new LinearPointEvaluator(), start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                center = (PointF) animation.getAnimatedValue();
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);
        return animator;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Accepts at most one event per second. A negative difference, from the wall clock moving
        // back, also counts as expired so the throttle cannot stick. Every accepted event restarts
        // the window, whether it is down or up and whether or not it lands in the box.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime > 1000 || nowTime - lastClickTime < 0) {
            lastClickTime = System.currentTimeMillis();
            Rect touchRect = getBigRect();
            // The hit test uses the large icon box, so the target follows the animated center and
            // inner radius.
            if (touchRect.contains((int) event.getX(), (int) event.getY())) {
                Intent intent = new Intent(getContext(), DownloadListActivity.class);
                // These extras tell the list screen that the launch came from this ball.
                intent.putExtra("extra_from_download_animation_view", true);
                intent.putExtra("extra_from", "download_ball");
                ActivityLauncher.startActivity(getContext(), intent);
                return true;
            } else {
                return super.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setAnimatorCallback(AnimatorCallback callback) {
        this.callback = callback;
    }

    /**
     * Linear interpolation, used for the spring; an interpolated fraction above 1 extrapolates
     * past the end point.
     */
    public static class PathPointEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolate(fraction, (PointF) startValue, (PointF) endValue);
        }

        public PointF interpolate(float fraction, PointF start, PointF end) {
            float newX = start.x + (end.x - start.x) * fraction;
            float newY = start.y + (end.y - start.y) * fraction;
            return new PointF(newX, newY);
        }
    }

    /**
     * x is linear, but y follows the square of the fraction, so vertical motion starts slowly and
     * speeds up, tracing a parabola.
     */
    public static class ParabolaPointEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolate(fraction, (PointF) startValue, (PointF) endValue);
        }

        public PointF interpolate(float fraction, PointF start, PointF end) {
            float newX = start.x + (end.x - start.x) * fraction;
            float newY = start.y + fraction * fraction * (end.y - start.y);
            return new PointF(newX, newY);
        }
    }

    /**
     * Same linear formula as PathPointEvaluator, used for the sink.
     */
    public static class LinearPointEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolate(fraction, (PointF) startValue, (PointF) endValue);
        }

        public PointF interpolate(float fraction, PointF start, PointF end) {
            float newX = start.x + (end.x - start.x) * fraction;
            float newY = start.y + (end.y - start.y) * fraction;
            return new PointF(newX, newY);
        }
    }

    /**
     * Lets several animators write one paint's alpha without undoing each other's fading; for
     * example, once the inner circle is dimmed to 80, the exit fade's values from 255 down to 81
     * are ignored.
     */
    public static class DecreasingAlphaPaint extends Paint {
        public DecreasingAlphaPaint() {
        }

        public DecreasingAlphaPaint(int flags) {
            super(flags);
        }

        // Alpha may only decrease; higher values are ignored.
        @Override
        public void setAlpha(int a) {
            if (a > getAlpha()) {
                return;
            }
            super.setAlpha(a);
        }
    }
}
