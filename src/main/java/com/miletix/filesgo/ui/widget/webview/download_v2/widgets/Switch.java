/*
 * Draws a sliding on/off switch inside a CompoundButton. The track and thumb sit at the right end
 * of the view, and the button's own text sits to their left because getCompoundPaddingRight
 * reserves the switch width. onMeasure sizes the switch from the label layouts and the track,
 * onLayout places it and snaps the thumb to the checked end, and onDraw paints track, thumb and
 * label inside those bounds. A touch that starts on the thumb can drag it, and on release the new
 * state comes from fling speed or thumb position; all other touches go to the base class.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;

import com.miletix.filesgo.R;

public class Switch extends CompoundButton {
    private static final int[] CHECKED_STATE_SET;
    private Drawable thumbOnDrawable;
    private Drawable thumbOffDrawable;
    private Drawable thumbDrawable;
    private Drawable trackOnDrawable;
    private Drawable trackOffDrawable;
    private Drawable trackDrawable;
    /**
     * Switch size computed in onMeasure. width also feeds getCompoundPaddingRight and the thumb
     * range.
     */
    private int width;
    private int height;
    private int thumbWidth;
    /**
     * Despite their names, these four fields hold the switch rectangle in view coordinates.
     * onLayout writes them; hitThumb and onDraw read them.
     */
    private int trackPaddingLeft;
    private int trackPaddingTop;
    private int trackPaddingRight;
    private int trackPaddingBottom;
    private int switchMinWidth;
    private int switchPadding;
    private int switchTextPadding;
    private CharSequence textOn = "";
    private CharSequence textOff = "";
    private float touchX;
    private float touchY;
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    private int touchSlop;
    private int minFlingVelocity;
    /**
     * Thumb offset in pixels from the track's inner left edge: 0 when unchecked, up to
     * getThumbScrollRange when checked.
     */
    private float thumbPosition;
    private int thumbMinWidth;
    /**
     * Scratch rectangle shared by every getPadding call, so its contents are valid only right
     * after the most recent call.
     */
    private final Rect padding = new Rect();
    private Layout textOnLayout;
    private Layout textOffLayout;
    private TextPaint textPaint;
    private ColorStateList textColors;
    /**
     * 0 when idle, 1 after a press on the thumb that has not yet moved past the touch slop, 2
     * while dragging.
     */
    private int touchMode;

    public Switch(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.switch_switchStyle);
    }

    /**
     * Drawables and sizes come from the Switch styleable. The off drawables are the same objects
     * as the default thumb and track, and the minimum thumb width defaults to 24 pixels. The
     * closing setChecked places the thumb for the initial state.
     */
    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new TextPaint(1);
        textPaint.density = this.getResources().getDisplayMetrics().density;
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.Switch, defStyleAttr, 0);
        thumbDrawable = attributes.getDrawable(2);
        thumbOffDrawable = thumbDrawable;
        trackDrawable = attributes.getDrawable(6);
        trackOffDrawable = trackDrawable;
        thumbOnDrawable = attributes.getDrawable(4);
        trackOnDrawable = attributes.getDrawable(7);
        switchPadding = attributes.getDimensionPixelSize(3, 0);
        thumbMinWidth = attributes.getDimensionPixelSize(5, 24);
        switchMinWidth = attributes.getDimensionPixelSize(0, 0);
        switchTextPadding = attributes.getDimensionPixelSize(1, 0);
        attributes.recycle();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.refreshDrawableState();
        setChecked(isChecked());
    }

    /**
     * Acts only on an actual change. Dropping both layouts makes the next measure rebuild them
     * with the new typeface.
     */
    public void setSwitchTypeface(Typeface typeface) {
        if (textPaint.getTypeface() != typeface) {
            textPaint.setTypeface(typeface);
            textOnLayout = null;
            textOffLayout = null;
            requestLayout();
            invalidate();
        }

    }

    public CharSequence getTextOn() {
        return textOn;
    }

    /**
     * Clearing the cached layout and requesting layout makes onMeasure rebuild the label and
     * resize the switch.
     */
    public void setTextOn(CharSequence text) {
        textOn = text;
        textOnLayout = null;
        requestLayout();
    }

    public CharSequence getTextOff() {
        return textOff;
    }

    public void setTextOff(CharSequence text) {
        textOff = text;
        textOffLayout = null;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The label layouts are built on measure whenever they are missing.
        if (textOnLayout == null) {
            textOnLayout = makeLayout(textOn);
        }

        if (textOffLayout == null) {
            textOffLayout = makeLayout(textOff);
        }

        // Example: labels 30 and 40 pixels wide, switchPadding 4 and track padding 2 on each side
        // give 40 × 2 + 16 + 4 = 100 pixels, unless switchMinWidth is larger.
        trackDrawable.getPadding(padding);
        int max = Math.max(textOnLayout.getWidth(), textOffLayout.getWidth());
        int width = Math.max(switchMinWidth, max * 2 + switchPadding * 4 + padding.left + padding.right);
        int trackHeight = trackDrawable.getIntrinsicHeight();
        thumbWidth = thumbMinWidth;
        // Both fields must be set before super.onMeasure, which reads the width through
        // getCompoundPaddingRight.
        this.width = width;
        height = trackHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Raises the measured height to the track height so the switch is not cut off vertically.
        if (getMeasuredHeight() < trackHeight) {
            setMeasuredDimension(getMeasuredWidthAndState(), trackHeight);
        }

    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        Layout currentLayout = isChecked() ? textOnLayout : textOffLayout;
        if (currentLayout != null && !TextUtils.isEmpty(currentLayout.getText())) {
            event.getText().add(currentLayout.getText());
        }

    }

    /**
     * The layout width is the text's desired width rounded up, so each label fits on one line.
     */
    private Layout makeLayout(CharSequence text) {
        return new StaticLayout(text, textPaint, (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
    }

    /**
     * The hit box covers the thumb's horizontal extent, including its drawable padding, widened by
     * the touch slop on each side. Vertically it runs from one slop above the switch top to one
     * slop below its bottom.
     */
    private boolean hitThumb(float x, float y) {
        thumbDrawable.getPadding(padding);
        int top = trackPaddingTop;
        int slop = touchSlop;
        int thumbLeft = trackPaddingLeft + (int) (thumbPosition + 0.5F) - slop;
        int thumbRight = thumbWidth + thumbLeft + padding.left + padding.right + slop;
        int thumbBottom = trackPaddingBottom + slop;
        return x > (float) thumbLeft && x < (float) thumbRight && y > (float) (top - slop) && y < (float) thumbBottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case 0: {
                float x = event.getX();
                float y = event.getY();
                // A press that misses the thumb, or arrives while the view is disabled, starts no
                // drag and is left entirely to the base class.
                if (!(isEnabled()) || !(hitThumb(x, y))) {
                    break;
                }

                touchMode = 1;
                touchX = x;
                touchY = y;
                break;
            }
            case 1:
            case 3: {
                // Ending a drag consumes the event. Otherwise the state resets and the base class
                // still receives the event, so a plain tap keeps the base class's click handling.
                if (touchMode == 2) {
                    stopDrag(event);
                    return true;
                }

                touchMode = 0;
                velocityTracker.clear();
                break;
            }
            case 2: {
                switch (touchMode) {
                    case 1: {
                        float x = event.getX();
                        float y = event.getY();
                        float dx = Math.abs(x - touchX);
                        float dy = Math.abs(y - touchY);
                        // Movement past the slop on either axis turns the press into a drag. The
                        // parent is told not to intercept, so a scrolling container cannot take
                        // over the gesture.
                        if (dx > (float) touchSlop || dy > (float) touchSlop) {
                            touchMode = 2;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            touchX = x;
                            touchY = y;
                            return true;
                        }
                        break;
                    }
                    case 2: {
                        float x = event.getX();
                        float delta = x - touchX;
                        // Clamps the thumb to the track. Example: range 60, position 50 and delta
                        // 20 give min(70, 60) = 60. touchX moves only when the position actually
                        // changes.
                        float newPosition = Math.max(0.0F, Math.min(thumbPosition + delta, (float) getThumbScrollRange()));
                        if (newPosition != thumbPosition) {
                            thumbPosition = newPosition;
                            touchX = x;
                            invalidate();
                        }

                        return true;
                    }
                }
                break;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Hands a copy of the event, with its action rewritten, straight to the base class, bypassing
     * this class's drag logic. The copy is recycled afterwards.
     */
    private void cancelParentTouch(MotionEvent event) {
        MotionEvent cancelEvent = MotionEvent.obtain(event);
        cancelEvent.setAction(3);
        super.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }

    private void stopDrag(MotionEvent event) {
        boolean newState = false;
        touchMode = 0;
        // A new state is committed only for the first of the two end actions, and only while
        // enabled. Any other end re-applies the current state, which snaps the thumb back.
        boolean commitChange = event.getAction() == 1 && this.isEnabled();
        cancelParentTouch(event);
        if (commitChange) {
            // Velocity is in pixels per second, the same unit as the scaled minimum fling velocity
            // it is compared against.
            velocityTracker.computeCurrentVelocity(1000);
            float xVelocity = velocityTracker.getXVelocity();
            if (Math.abs(xVelocity) > (float) minFlingVelocity) {
                // A fling to the right checks the switch and a fling to the left unchecks it,
                // wherever the thumb happens to be.
                newState = xVelocity > 0.0F;
            } else {
                newState = this.getTargetCheckedState();
            }
            setCheckedInternal(newState);
        } else {
            setCheckedInternal(isChecked());
        }
    }

    private void setCheckedInternal(boolean checked) {
        setChecked(checked);
    }

    /**
     * Checked once the thumb reaches half the range, using integer halving: with range 61 the
     * threshold is 30.
     */
    private boolean getTargetCheckedState() {
        return thumbPosition >= (float) (getThumbScrollRange() / 2);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        thumbPosition = isChecked() ? (float) (getThumbScrollRange()) : 0.0F;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Repeated here because the range depends on the width from onMeasure, which is not yet
        // known when the constructor calls setChecked.
        thumbPosition = isChecked() ? (float) (getThumbScrollRange()) : 0.0F;
        // The switch is right-aligned inside the padding. Centre-gravity example: view height 100,
        // top and bottom padding 10 and switch height 40 give centre 50, top 30 and bottom 70.
        int switchRight = getWidth() - getPaddingRight();
        int switchLeft = switchRight - width;
        int gravity = getGravity() & 112;
        int switchTop;
        int switchBottom;
        // Place the switch vertically according to the view's vertical gravity
        switch (gravity) {
            case 16: {
                int centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2;
                switchTop = centerY - this.height / 2;
                switchBottom = switchTop + this.height;
                break;
            }
            case 80: {
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - this.height;
                break;
            }
            default: {
                switchTop = getPaddingTop();
                switchBottom = switchTop + this.height;
                break;
            }
        }

        trackPaddingLeft = switchLeft;
        trackPaddingTop = switchTop;
        trackPaddingBottom = switchBottom;
        trackPaddingRight = switchRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = trackPaddingLeft;
        int top = trackPaddingTop;
        int right = trackPaddingRight;
        int bottom = trackPaddingBottom;
        this.trackDrawable.setBounds(left, top, right, bottom);
        this.trackDrawable.draw(canvas);
        canvas.save();
        this.trackDrawable.getPadding(this.padding);
        int switchLeft = left + this.padding.left;
        int switchTop = top + this.padding.top;
        int switchRight = right - this.padding.right;
        int switchBottom = bottom - this.padding.bottom;
        // Clips to the track's inner width at full height, so the thumb is never drawn past the
        // track's sides.
        canvas.clipRect(switchLeft, top, switchRight, bottom);
        this.thumbDrawable.getPadding(this.padding);
        int thumbPos = (int) (this.thumbPosition + 0.5F);
        // The thumb body, thumbWidth wide, sits at the rounded thumb position, and its bounds are
        // widened by the thumb drawable's own padding.
        int startX = switchLeft - this.padding.left + thumbPos;
        int endX = switchLeft + thumbPos + this.thumbWidth + this.padding.right;
        this.thumbDrawable.setBounds(startX, top, endX, bottom);
        this.thumbDrawable.draw(canvas);
        if (this.textColors != null) {
            this.textPaint.setColor(this.textColors.getColorForState(this.getDrawableState(), this.textColors.getDefaultColor()));
        }

        this.textPaint.drawableState = this.getDrawableState();
        // The label follows the thumb's position rather than isChecked, so it flips as a drag
        // crosses the midpoint. It is centred on the thumb.
        Layout textLayout = this.getTargetCheckedState() ? this.textOnLayout : this.textOffLayout;
        canvas.translate((float) ((startX + endX) / 2 - textLayout.getWidth() / 2), (float) ((switchTop + switchBottom) / 2 - textLayout.getHeight() / 2));
        textLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getCompoundPaddingRight() {
        // Reserves the switch width on the right, plus switchTextPadding only when the button has
        // text, so the text stays clear of the switch.
        int paddingRight = super.getCompoundPaddingRight() + this.width;
        if (!TextUtils.isEmpty(this.getText())) {
            paddingRight += this.switchTextPadding;
        }

        return paddingRight;
    }

    /**
     * Example: width 100, thumbWidth 24 and track padding 2 on each side give 100 − 24 − 2 − 2 =
     * 72. With no track drawable the range is 0.
     */
    private int getThumbScrollRange() {
        if (this.trackDrawable == null) {
            return 0;
        } else {
            this.trackDrawable.getPadding(this.padding);
            return this.width - this.thumbWidth - this.padding.left - this.padding.right;
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (this.isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        // Pushes the view's state to the current thumb and track so that state-aware drawables
        // match the view.
        super.drawableStateChanged();
        int[] drawableState = this.getDrawableState();
        if (this.thumbDrawable != null) {
            this.thumbDrawable.setState(drawableState);
        }

        if (this.trackDrawable != null) {
            this.trackDrawable.setState(drawableState);
        }

        this.invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable drawable) {
        return super.verifyDrawable(drawable) || drawable == this.thumbDrawable || drawable == this.trackDrawable;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (this.thumbDrawable != null) {
            this.thumbDrawable.jumpToCurrentState();
        }

        if (this.trackDrawable != null) {
            this.trackDrawable.jumpToCurrentState();
        }

    }

    /**
     * Changes only which drawables are used, then redraws. thumbPosition and the checked state
     * stay as they are.
     */
    public void setDrawablesChecked(boolean checked) {
        if (checked) {
            thumbDrawable = thumbOnDrawable;
            trackDrawable = trackOnDrawable;
        } else {
            thumbDrawable = thumbOffDrawable;
            trackDrawable = trackOffDrawable;
        }
        invalidate();
    }

    static {
        CHECKED_STATE_SET = new int[]{16842912};
    }
}
