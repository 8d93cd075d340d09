/*
 * Draws one filled, antialiased rectangle per SignData item in a fixed grid whose cell and margin
 * sizes come from SignDimens. The view asks for room for five slots across and two rows down. The
 * first five items fill the top row from left to right, and the rest continue in a second row that
 * starts where three slots would be centered. Nothing is drawn until setSignData supplies a list,
 * which also triggers a redraw.
 */
package com.miletix.filesgo.task;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import clean.SignData;

import java.util.List;

public final class MainSignView extends View {
    private final float totalWidth;
    private final float totalHeight;
    private List<? extends SignData> signData;
    private RectF drawRect;
    private final Paint paint;

    public MainSignView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");

        float cellWidth = SignDimens.cellWidth();
        float marginX = SignDimens.marginX();
        // Each slot is a cell plus a margin on both sides. For example, a cell of 40 and a margin
        // of 5 give 50 per slot, so five slots need 250.
        this.totalWidth = (cellWidth + (2 * marginX)) * 5;
        // Two rows, each one cell height with a vertical margin above and below.
        this.totalHeight = (SignDimens.cellHeight() + (2 * SignDimens.marginY())) * 2;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; every cell uses this paint's default fill style and
        // color.
        this.paint = new Paint(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float f = this.totalWidth;
        float f2 = this.totalHeight;
        // resolveSize keeps the desired size unless the parent spec is exact or caps it lower; the
        // int cast drops any fraction.
        setMeasuredDimension(resolveSize((int) f, widthMeasureSpec), resolveSize((int) f2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        List<? extends SignData> signDataList = this.signData;
        if (signDataList != null) {
            // Rebuilt on each draw so every pass restarts at the top-left slot, one margin in from
            // each edge.
            this.drawRect = new RectF(SignDimens.marginX(), SignDimens.marginY(),
                    SignDimens.cellWidth() + SignDimens.marginX(), SignDimens.cellHeight() + SignDimens.marginY());
            int i = 0;
            for (SignData signDataModel : signDataList) {
                // From the sixth item on, continue in a horizontally centered second row
                if (i == 5) {
                    // Left edge of the second row: with a view width of 250, a cell of 40 and a
                    // margin of 5, (250 - 150) / 2 + 5 = 55. Top: with a cell height of 30 and a
                    // margin of 5, 30 + 5 + 10 = 45, which is the first row's bottom at 35 plus a
                    // gap of two margins.
                    float width = ((getWidth() - (3 * (SignDimens.cellWidth() + (2 * SignDimens.marginX())))) / 2)
                            + SignDimens.marginX();
                    float top = SignDimens.cellHeight() + SignDimens.marginY() + (SignDimens.marginY() * 2);
                    this.drawRect = new RectF(width, top, SignDimens.cellWidth() + width, SignDimens.cellHeight() + top);
                }
                RectF rectF = this.drawRect;
                if (rectF == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mDrawRect");
                }
                canvas.drawRect(rectF, this.paint);
                RectF rectF2 = this.drawRect;
                if (rectF2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mDrawRect");
                }
                RectF rectF3 = this.drawRect;
                if (rectF3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mDrawRect");
                }
                // Steps one slot right on the same row, so left 5 becomes 55 with a cell of 40 and
                // a margin of 5, and the next item lands in the next slot.
                float nextLeft = rectF3.left + SignDimens.cellWidth() + (2 * SignDimens.marginX());
                RectF rectF4 = this.drawRect;
                if (rectF4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mDrawRect");
                }
                rectF2.offsetTo(nextLeft, rectF4.top);
                i++;
            }
        }
    }

    public final void setSignData(List<? extends SignData> list) {
        Intrinsics.checkNotNullParameter(list, "signData");
        this.signData = list;
        invalidate();
    }
}
