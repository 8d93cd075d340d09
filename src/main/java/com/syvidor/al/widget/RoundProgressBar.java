/*
 * Draws a faint full ring as the track and an amber arc over it that starts at the top. The arc's
 * sweep is progress/max of 360 degrees, and each setter invalidates so the next draw uses the new
 * value.
 */
package com.syvidor.al.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled clockwise from 12 o'clock by progress out of max. */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the 6px stroke so the ring is not clipped at the view's edges.
        ring.set(3f, 3f, getWidth() - 3f, getHeight() - 3f);
        paint.setColor(0x33FFFFFF);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(0xFFFFB300);
        // -90 degrees is 12 o'clock; progress 25 of max 100 sweeps 90 degrees, and max 0 draws no
        // arc instead of dividing by zero.
        canvas.drawArc(ring, -90, max > 0 ? 360f * progress / max : 0, false, paint);
    }
}
