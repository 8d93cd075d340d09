/*
 * Draws a round progress indicator behind this layout's children. onDraw fills a disc as wide as
 * the view in the background color, then strokes an arc over it in the progress color. setProgress
 * stores the fraction and schedules a redraw.
 */
package com.miletix.filesgo.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import clean.AppContext;

import com.baselib.utils.DimenUtils;
import com.miletix.filesgo.R;

public final class RedPaketTimeProgress extends RelativeLayout {

    private final int backgroundColor;
    private final int progressColor;
    private final int strokeWidth;
    private final Paint paint;
    private float progress = 0.8F;
    private int saveCount;
    private RectF arcRect;

    public RedPaketTimeProgress(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Colors and stroke width are resolved once from the application context, not from the
        // view's own context.
        this.backgroundColor = ContextCompat.getColor(AppContext.getContext(), R.color.red_paket_progress_bg);
        this.progressColor = ContextCompat.getColor(AppContext.getContext(), R.color.red_paket_progress);
        this.strokeWidth = DimenUtils.dpToPx(AppContext.getContext(), 4f);
        this.paint = new Paint();
        paint.setAntiAlias(true);
        // ViewGroups skip onDraw by default; clearing this flag is what makes the disc and the arc
        // appear.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        this.saveCount = canvas.save();

        this.paint.setColor(backgroundColor);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, getWidth() / 2.0f, paint);
        canvas.restoreToCount(saveCount);
        this.paint.setColor(progressColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(strokeWidth);
        if (arcRect == null) {
            arcRect = new RectF();
        }
        // Inset by half the stroke so the stroke stays inside the view: a 12 px stroke insets
        // 6 px. It is allocated once and set to the current size on every draw.
        arcRect.set(strokeWidth / 2f, strokeWidth / 2f, getWidth() - strokeWidth / 2f, getWidth() - strokeWidth / 2f);
        // -90 degrees starts the arc at twelve o'clock, and it sweeps clockwise: the default 0.8
        // draws 288 degrees.
        canvas.drawArc(arcRect, -90f, 360 * progress, false, paint);
    }

    public final void setProgress(float percent) {
        // Stored as given, without clamping; postInvalidate lets this be called from a non-UI
        // thread.
        progress = percent;
        this.postInvalidate();
    }
}
