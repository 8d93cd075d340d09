/*
 * Handles its own touches: a down records the start, upward moves shift the view by the distance
 * and tell the listener whether it is over the delete area, and lifting resets the shift. Only a
 * lift that ends an upward drag past a third of the view's height calls onDragDelete; a cancel
 * always just returns the view.
 */
package com.baselib.ui.views.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A photo that the user drags up to delete: past a third of its height it is over the delete
 * area, and let go there it is deleted; let go elsewhere it goes back.
 */
public class PhotoView extends ImageView {
    private OnDragDeleteListener listener;
    private float downY;
    private boolean dragging;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDragDeleteListener(OnDragDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Worked out before the switch from the stored start; on a down it is stale and unused.
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                dragging = false;
                // Taking the down is what makes the following move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only upward movement drags; a finger moved down from the start does not move the
                // view.
                if (dy < 0) {
                    dragging = true;
                    // Stops a parent such as a pager from taking the gesture over once the drag
                    // starts.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setTranslationY(dy);
                    if (listener != null) {
                        listener.onDragOverDeleteArea(overDeleteArea(dy));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setTranslationY(0);
                if (dragging && listener != null) {
                    listener.onDragOverDeleteArea(false);
                    // A cancel never deletes, even over the area.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && overDeleteArea(dy)) {
                        listener.onDragDelete();
                    }
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean overDeleteArea(float dy) {
        // For a view 900 px tall, dragging more than 300 px up is over the area.
        return -dy > getHeight() / 3f;
    }
}
