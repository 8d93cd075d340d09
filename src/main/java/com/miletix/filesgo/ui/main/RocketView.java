/*
 * Draws a scene behind this layout's children, all inside dispatchDraw, in this order: a disc in
 * #DBEBF5, a white disc 14 dp smaller in radius, cloud bitmaps falling through the disc, the
 * rocket bitmap and then the children. Clouds, rocket and children are clipped to the larger disc.
 * The disc diameter is the view width times sizeRatio, which sizeAnimator moves from 0.6 to 0.75
 * when it runs. Each draw calls invalidate, so the view redraws continuously. Bitmaps and paints
 * are created lazily in dispatchDraw, so they are rebuilt after onDetachedFromWindow recycles and
 * clears them.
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
import android.graphics.Region;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baselib.utils.DimenUtils;
import com.miletix.filesgo.R;

import java.util.Random;

public class RocketView extends RelativeLayout implements ValueAnimator.AnimatorUpdateListener {

    private final Context context;
    private Bitmap rocketBitmap = null;
    private Bitmap cloudBitmap = null;
    private ValueAnimator sizeAnimator = null;

    /**
     * Disc diameter as a fraction of the view width; 0.6 on a 500 px wide view gives a 300 px
     * disc.
     */
    private float sizeRatio = 0.6f; //大圆盘相对控件宽度的比例

    private int speedState = 1; //1加速 2匀速 3减速
    private Paint circlePaint = null;
    private Paint bitmapPaint = null;
    private final Path outerPath = new Path();
    private final Path innerPath = new Path();
    private final TextView titleView = null;
    private final TextView subtitleView = null;
    private final RocketCallback callback = null;
    private final ValueAnimator entryAnimator = null;
    private final ValueAnimator offsetAnimator = null;

    public RocketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAnimator();
    }

    public RocketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAnimator();
    }

    private void initAnimator() {
        if (sizeAnimator == null) {
            sizeAnimator = ValueAnimator.ofFloat(0.6f, 0.75f);
            sizeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            sizeAnimator.addUpdateListener(this);
            sizeAnimator.setDuration(400);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        sizeRatio = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Decoded lazily here, so a view reattached after onDetachedFromWindow recycled its
        // bitmaps draws again.
        if (rocketBitmap == null || rocketBitmap.isRecycled()) {
            rocketBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.splash_rocket);
        }
        if (cloudBitmap == null || cloudBitmap.isRecycled()) {
            cloudBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.boost_from_notification_cloud);
        }
        int width = getWidth();
        int height = getHeight();
        int diameter = (int) (width * sizeRatio); //大圆盘的宽，根据占父布局的比例计算得到
        if (circlePaint == null) {
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
        }
        int cX = width / 2; //父布局中心x
        int cY = height / 2; //父布局中心y

        outerPath.reset();
        innerPath.reset();
        // The path named outer is the smaller circle, filled white on top of the larger one.
        outerPath.addCircle(cX, cY, diameter / 2 - DimenUtils.dpToPx(context, 14f), Path.Direction.CW);
        innerPath.addCircle(cX, cY, diameter / 2, Path.Direction.CW);
        circlePaint.setColor(Color.parseColor("#DBEBF5"));
        canvas.drawPath(innerPath, circlePaint);
        circlePaint.setColor(Color.WHITE);
        canvas.drawPath(outerPath, circlePaint);

        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
        }
        canvas.save();
        try {
            // The clip uses the larger circle, so clouds, rocket and child views are cut to the
            // disc; if clipping throws, the view switches to software rendering for later frames.
            canvas.clipPath(innerPath, Region.Op.INTERSECT);
        } catch (Throwable e) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        if (cloudBitmap != null) {
            long currentTime = SystemClock.elapsedRealtime();
            int duration = getSpeed();
            // Clouds fall through the square that bounds the disc: width 500, height 600 and
            // diameter 300 give start x 100, 175, 250 and 325, falling from y 150 to y 450.
            RocketParticle.spawn(cX - diameter / 2, cY - diameter / 2, diameter, diameter, duration, currentTime, speedState != 3);
            for (int i = 0; i < RocketParticle.particles.length; i++) {
                if (RocketParticle.particles[i].finished || !RocketParticle.particles[i].visible) continue;
                bitmapPaint.setAlpha(RocketParticle.particles[i].alpha);
                canvas.drawBitmap(cloudBitmap, RocketParticle.particles[i].getMatrixAt(currentTime), bitmapPaint);
            }
            RocketParticle.recycleExpired();
        }

        if (rocketBitmap != null && !rocketBitmap.isRecycled()) {
            bitmapPaint.setAlpha(255);
            // The rocket is scaled to two thirds of the diameter in height and centered; at
            // diameter 300 and center y 300, its top is at y 200.
            int boxSize = diameter * 2 / 3; //箱子宽度
            float scale = boxSize / ((float) rocketBitmap.getHeight());
            int left = (int) (cX - (rocketBitmap.getWidth()) * scale / 2);
            int top = (int) (cY - (rocketBitmap.getHeight()) * scale / 2);
            // The offset ratio moves the rocket from centered at 0 to just above the disc at 1.
            // The target top, cY - diameter/2 - boxSize, puts its bottom on the disc's top edge, y
            // 150 in the example above.
            int offsetY = (int) (top + getOffsetRatio() * (cY - diameter / 2 - boxSize - top)); //火箭绘制位置的顶部y坐标
            canvas.save();
            canvas.translate(left, offsetY);
            canvas.scale(scale, scale);
            canvas.drawBitmap(rocketBitmap, 0, 0, bitmapPaint);
            canvas.restore();
        }


        if (titleView != null) {
            float entryRatio = 1 - getOffsetRatio() * 1.6f;
            float offsetY = (diameter / 2 + titleView.getHeight() / 2) * entryRatio;
            canvas.translate(0, offsetY <= 0 ? 0 : offsetY);
        }
        // Children are drawn while the clip from the first save is still in effect; the restore
        // after them balances that save.
        super.dispatchDraw(canvas);
        canvas.restore();
        // Requesting another frame from inside drawing keeps the clouds moving for as long as the
        // view is drawn.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rocketBitmap != null && !rocketBitmap.isRecycled()) {
            rocketBitmap.recycle();
        }
        if (cloudBitmap != null && !cloudBitmap.isRecycled()) {
            cloudBitmap.recycle();
        }
        circlePaint = null;
        bitmapPaint = null;
    }

    /**
     * Cloud fall time in ms: 500 at steady speed (state 2), 2000 otherwise, including the initial
     * state 1.
     */
    private int getSpeed() {
        int duration = 2000;
        if (speedState == 2) {
            duration = 500;
        }
        return duration;
    }

    private float getOffsetRatio() {
        if (offsetAnimator == null) {
            return 0.0f;
        }
        return (float) offsetAnimator.getAnimatedValue();
    }

    static class RocketParticle {
        public static Random random = new Random();
        /**
         * Static pool of four clouds, shared by every RocketView and separate from
         * QuickRocketView's pool.
         */
        public static RocketParticle[] particles = new RocketParticle[4];

        long startTime = -1, duration = 0;
        int startX = 0, startY = 0, endY = 0;
        float scale = 1;
        int alpha = 128;
        boolean finished = false;
        boolean visible = true;
        Matrix matrix = new Matrix();

        public RocketParticle() {
        }

        int getX() {
            return startX;
        }

        int getYAt(long time) {
            if (isExpired(time)) {
                return endY;
            }
            // Linear fall: startY 150, endY 450, duration 2000 and 1000 ms elapsed give y 300;
            // once the time is past the end, y stays at endY.
            return (int) (startY + (time - startTime) / (duration + 0.0f) * (endY - startY));
        }

        Matrix getMatrixAt(long time) {
            matrix.reset();
            int y = getYAt(time);
            // The scale is applied about the bitmap's top-left before the move to (x, y).
            matrix.preTranslate(getX(), y);
            matrix.preScale(scale, scale);
            return matrix;
        }

        public boolean isExpired(long time) {
            return time > startTime + duration;
        }

        public static void spawn(int startX, int startY, int dx, int dy, int duration, long currentTime, boolean allowMulti) {
            int visibleCout = 0;
            for (int i = 0; i < particles.length; i++) {
                if (particles[i] == null) {
                    particles[i] = new RocketParticle();
                    particles[i].finished = true;
                }
                if (particles[i].finished) {
                    RocketParticle prevMeteor = (i - 1) >= 0 ? particles[i - 1] : null;
                    // A visible neighbor that started within a tenth of the duration, 200 ms at
                    // speed 2000, counts as just launched and blocks a coin-flip launch for this
                    // slot.
                    boolean prevShowAlready = prevMeteor != null && !prevMeteor.finished && prevMeteor.visible && (Math.abs(prevMeteor.startTime - currentTime) < (duration / 10));

                    // The last slot is forced visible if no earlier slot became visible in this
                    // call; otherwise a coin flip decides. Hidden slots get a random delay,
                    // shorter than the duration, before they can be refilled.
                    if (allowMulti && ((3 == i && visibleCout == 0) || (random.nextInt(2) == 1 && !prevShowAlready))) {
                        particles[i].visible = true;
                        particles[i].duration = duration;
                        visibleCout++;
                    } else {
                        particles[i].visible = false;
                        particles[i].duration = (long) (duration * random.nextFloat());
                    }
                    particles[i].matrix.reset();
                    particles[i].startTime = currentTime;
                    // Alpha from 128 to 254 also sets the scale, so fainter clouds are drawn
                    // smaller.
                    particles[i].alpha = 128 + random.nextInt(127);
                    particles[i].startX = (int) (startX + dx * i / 4f);
                    particles[i].endY = startY + dy;
                    particles[i].startY = startY;
                    particles[i].scale = particles[i].alpha / 255.0f;

                    particles[i].finished = false;
                }
            }
        }

        public static void recycleExpired() {
            long now = SystemClock.elapsedRealtime();
            for (int i = 0; i < particles.length; i++) {
                if (particles[i] != null && particles[i].isExpired(now)) {
                    particles[i].finished = true;
                }
            }
        }
    }

    public interface RocketCallback {
    }
}
