/*
 * Reports the measured width of a FrameLayout to registered listeners whenever a measure pass
 * yields a width different from the last one seen. Listeners run synchronously inside onMeasure,
 * after the superclass has measured and before lastWidth is updated.
 */
package com;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Set;

public class WidthObservableFrameLayout extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A HashSet ignores a listener added twice and calls listeners in no fixed order.
     */
    private Set<OnWidthChangeListener> listeners = new HashSet<>();
    /**
     * A measured width is never negative, so the first measure pass always notifies.
     */
    private int lastWidth = -1;

    public WidthObservableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthObservableFrameLayout(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 32698, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        if (width != lastWidth) {
            for (OnWidthChangeListener listener : listeners) {
                listener.onWidthChanged(width);
            }
            lastWidth = width;
        }
    }

    /**
     * A listener added after the first measure hears nothing until the width changes again.
     */
    public void addWidthListener(OnWidthChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 32699, new Class[]{OnWidthChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listeners.add(listener);
    }

    public interface OnWidthChangeListener {
        void onWidthChanged(int width);
    }
}
