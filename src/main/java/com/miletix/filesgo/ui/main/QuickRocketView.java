/*
 * Draws a disc with four layers: a ring arc that sweeps with progress, a center image clipped to
 * the disc, falling meteor bitmaps and a rocket bitmap on top. onSizeChanged derives the radii,
 * the clip circle and the image rectangles from the width, and onDraw reads them on every frame.
 * spinAnimator's updates only call invalidate, so it serves as the frame clock that moves the
 * meteors; startAnimation runs it on attach and sets speedState to 2. While progress is 0, each
 * frame refills QuickRocketParticle's static four-slot pool with spawn and marks expired slots
 * with recycleExpired.
 */
package com.miletix.filesgo.ui.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.baselib.utils.DimenUtils;
import com.miletix.filesgo.R;

import java.util.Random;

public class QuickRocketView extends View {

    private final Context context;
    private int centerX; // 火箭的中心x坐标
    private int centerY; // 火箭的中心y坐标
    private float outerRadius; // 外圈的半径
    /**
     * Ring thickness, 8 dp converted to px; the inner disc radius is the outer radius minus this.
     */
    private int ringInset;
    private float innerRadius; // 内圈的半径
    private final Path clipPath = new Path();
    private final ValueAnimator placeholderAnimator = null;
    private final RectF rocketRect = new RectF(); // 小火箭外框
    private final RectF bgRect = new RectF(); // 圆盘外框
    private Bitmap rocketBitmap = null;
    private Bitmap meteorBitmap = null;
    private Bitmap centerBitmap = null;
    private ValueAnimator spinAnimator = null;
    private int speedState = 1; // 所有状态 : 1加速 2匀速 3减速
    private Paint fillPaint = null;
    /**
     * Fraction of a full turn swept by the ring arc, so 0.5 draws 180 degrees; meteors are drawn
     * only while it is exactly 0.
     */
    private float progress;

    private Paint ringPaint;
    private Paint meteorPaint = null;
    private ValueAnimator progressAnimator;

    public QuickRocketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initResources();
    }

    public QuickRocketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initResources();
    }

    /**
     * Bitmaps are decoded only here, in the constructor and again on reattach after detach
     * released them.
     */
    private void initResources() {
        ringInset = DimenUtils.dpToPx(context, 8.0f);
        rocketBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.splash_rocket);
        meteorBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.splash_rocket_meteor);
        centerBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.fs_splash_center_bg);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        meteorPaint = new Paint();
        meteorPaint.setAntiAlias(true);
        // Its animated value is not read; the 400 ms reversing, endlessly repeating run exists so
        // that each update triggers a redraw.
        spinAnimator = ValueAnimator.ofFloat(0, 1);
        spinAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        spinAnimator.setRepeatMode(ValueAnimator.REVERSE);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setDuration(400);


        ringPaint = new Paint();
        ringPaint.setColor(Color.parseColor("#38D6EE"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radius is half the width, and the height only places the center, so a 300 by 400 view
        // gets a 150 px disc centered at (150, 200).
        outerRadius = w / 2f;
        innerRadius = outerRadius - ringInset;
        centerX = w / 2;
        centerY = h / 2;
        clipPath.reset();
        clipPath.addCircle(centerX, centerY, outerRadius, Path.Direction.CW);
        // The rocket box is two thirds of the width tall and keeps the bitmap's aspect: at 300 by
        // 400 with a 100 by 200 bitmap, scale is 1 and rocketRect spans (100, 100) to (200, 300).
        float boxSize = w * 2 / 3f;
        float scale = boxSize / rocketBitmap.getHeight();
        float rw = rocketBitmap.getWidth() * scale;
        float left1 = centerX - rw / 2;
        float top1 = centerY - boxSize / 2;
        rocketRect.set(left1, top1, left1 + rw, top1 + boxSize);
        bgRect.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = this.getWidth();
        int h = this.getHeight();
        int cX = w / 2;
        int cY = h / 2;
        canvas.drawCircle(centerX, centerY, outerRadius, fillPaint);
        float angle = 360 * progress;

        // Starting at 90 degrees puts the arc's start at six o'clock; useCenter makes it a wedge,
        // and the inner circle drawn next covers its middle so only a ring ringInset wide shows.
        canvas.drawArc(bgRect, 90, angle, true, ringPaint);
        canvas.drawCircle(centerX, centerY, innerRadius, fillPaint);
        canvas.save();
        try {
            // If path clipping throws, the view switches to a software layer for later frames, and
            // this frame draws without the clip.
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
        } catch (Throwable e) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        canvas.drawBitmap(centerBitmap, null, bgRect, fillPaint);
        if (progress == 0) {
            long currentTime = SystemClock.elapsedRealtime();
            int duration = getSpeed();
            // cX - cX is 0, and cY - cX centers a width-sized square vertically: at 300 by 400 the
            // meteors fall from y 50 to y 350, starting at x 0, 75, 150 and 225.
            QuickRocketParticle.spawn(cX - cX, cY - cX, w, w, duration, currentTime, speedState != 3);
            for (int i = 0; i < QuickRocketParticle.particles.length; i++) {
                if (QuickRocketParticle.particles[i].finished || !QuickRocketParticle.particles[i].visible) continue;
                meteorPaint.setAlpha(QuickRocketParticle.particles[i].alpha);
                canvas.drawBitmap(meteorBitmap, QuickRocketParticle.particles[i].getMatrixAt(currentTime), meteorPaint);
            }
            // Marking expired slots finished here lets the next frame's spawn refill them.
            QuickRocketParticle.recycleExpired();
        }

        // Reset because the meteor loop left the paint at the last particle's alpha.
        meteorPaint.setAlpha(255);
        canvas.drawBitmap(rocketBitmap, null, rocketRect, meteorPaint);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Bitmaps and paints are released here; onAttachedToWindow creates them again before
        // this instance draws after a reattach.
        if (rocketBitmap != null && !rocketBitmap.isRecycled()) {
            rocketBitmap.recycle();
        }
        if (meteorBitmap != null && !meteorBitmap.isRecycled()) {
            meteorBitmap.recycle();
        }
        if (centerBitmap != null && !centerBitmap.isRecycled()) {
            centerBitmap.recycle();
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        fillPaint = null;
        meteorPaint = null;
    }

    /**
     * Meteor fall time in ms: 500 at steady speed (state 2), 2000 otherwise.
     */
    private int getSpeed() {
        int duration = 2000;
        if (speedState == 2) {
            duration = 500;
        }
        return duration;
    }

    private void startAnimation() {
        if (!spinAnimator.isRunning()) {
            spinAnimator.start();
        }
        speedState = 2;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null fill paint marks an instance whose resources were released on detach; a fresh
        // instance already has them from its constructor.
        if (fillPaint == null) {
            initResources();
        }
        startAnimation();
    }

    /**
     * One meteor: it falls straight down from (startX, startY) to endY over duration ms and is
     * drawn through a reused matrix.
     */
    static class QuickRocketParticle {
        // 用于产生一些随机量
        public static Random random = new Random();
        // 流星的数量
        public static QuickRocketParticle[] particles = new QuickRocketParticle[4];
        // 标识，在开始动画后的运动时长
        long startTime = -1, duration = 0;
        // 标识，流星的移动轨迹坐标
        int startX = 0, startY = 0, endY = 0;
        // 标识，缩放大小，用于调整流星一些属性
        float scale = 1;
        // 透明度
        int alpha = 128;
        // 标识，在一轮流星划过结束后，是否可以回收
        boolean finished = false;
        // 标识，该流星是否显示
        boolean visible = true;
        // 矩阵，处理缩放等
        Matrix matrix = new Matrix();

        public QuickRocketParticle() {
        }

        int getX() {
            return startX;
        }

        /**
         * 获得在当前时间已经行进到的y值
         */
        int getYAt(long time) {
            if (isExpired(time)) {
                return endY;
            }
            // Linear in elapsed time: startY 50, endY 350, duration 500 and 250 ms elapsed give y
            // 200.
            return (int) (startY + (time - startTime) / (duration + 0.0f) * (endY - startY));
        }


        /**
         * @return Matrix 得到变换后的矩阵
         * @Description: 获得变换后的矩阵
         */
        Matrix getMatrixAt(long time) {
            matrix.reset();
            int y = getYAt(time);
            // Pre-concatenation scales the bitmap about its own top-left first and then moves it
            // to (x, y).
            matrix.preTranslate(getX(), y);
            matrix.preScale(scale, scale);
            return matrix;
        }


        /**
         * @Description: 判断在给定时间是否已运动结束
         */
        public boolean isExpired(long time) {
            return time > startTime + duration;
        }

        /**
         * @Description: 开始一轮流星的划过
         */
        public static void spawn(int startX, int startY, int dx, int dy,
                                 int duration, long currentTime, boolean allowMulti) {
            int visibleCout = 0;
            for (int i = 0; i < particles.length; i++) {
                // New slots start finished, so the branch below initializes them in this same
                // call.
                if (particles[i] == null) {
                    particles[i] = new QuickRocketParticle();
                    //自动就是结束的
                    particles[i].finished = true;
                }
                if (particles[i].finished) {
                    QuickRocketParticle prevMeteor = (i - 1) >= 0 ? particles[i - 1] : null;
                    // The previous slot counts as just launched if it is active, visible and
                    // started within a tenth of the duration, which is 50 ms at speed 500.
                    boolean prevShowAlready = prevMeteor != null && !prevMeteor.finished && prevMeteor.visible && (Math.abs(prevMeteor.startTime - currentTime) < (duration / 10));

                    // A slot launches on a coin flip unless its neighbor just launched. The last
                    // slot is forced visible when no earlier slot became visible in this call.
                    // With allowMulti false, every refilled slot is hidden.
                    if (allowMulti && ((3 == i && visibleCout == 0) || (random.nextInt(2) == 1 && !prevShowAlready))) {
                        particles[i].visible = true;
                        particles[i].duration = duration;
                        visibleCout++;
                    } else {
                        particles[i].visible = false;
                        // Hidden slots wait a random part of the duration before spawn can refill
                        // them.
                        particles[i].duration = (long) (duration * random.nextFloat());
                    }
                    //重置
                    particles[i].matrix.reset();
                    particles[i].startTime = currentTime;
                    // Alpha ranges from 128 to 254, and the scale below follows it at about 0.50
                    // to 1.0, so fainter meteors are also smaller.
                    particles[i].alpha = 128 + random.nextInt(127);
                    //每个流星开始x坐标不同
                    particles[i].startX = (int) (startX + dx * i / 4f);
                    //每个流星结束y一样
                    particles[i].endY = startY + dy;
                    //每个流星开始y一样
                    particles[i].startY = startY;
                    particles[i].scale = particles[i].alpha / 255.0f;

                    particles[i].finished = false;
                }
            }
        }

        /**
         * @Description:判断当前是否结束
         */
        public static void recycleExpired() {
            long now = SystemClock.elapsedRealtime();
            for (int i = 0; i < particles.length; i++) {
                if (particles[i] != null && particles[i].isExpired(now)) {
                    particles[i].finished = true;
                }
            }
        }
    }

}
