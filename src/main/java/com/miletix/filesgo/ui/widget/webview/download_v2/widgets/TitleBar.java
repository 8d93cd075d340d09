/*
 * Builds a reusable title bar by inflating a layout into a vertical LinearLayout, then setting up
 * its title, back icon, right-side text, two right-side images and under line from styled
 * attributes. The constructor reads the attributes, applies them, and then forces theme text, icon
 * and background colours, so those theme values win over attribute colours set earlier in it.
 * After that, callers adjust the child views through setters, each of which does nothing if its
 * child is null, or take the children directly through getters.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import clean.AppContext;

import com.miletix.filesgo.R;

public class TitleBar extends LinearLayout {
    private TextView titleView;
    private FrameLayout titleBarLayout;

    private TextView rightText;

    private ImageView rightImage;
    private ImageView rightImageSecondary;

    private View underLine;

    private ImageView backIcon;

    /**
     * Used when the view is inflated from XML; passes 0 so no default style attribute is applied.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index from the Titlebar1 styleable, and the array must stay open
        // until the recycle call at the end.
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.Titlebar1, defStyleAttr, 0);
        // Inflating with this as root attaches the layout's children directly, so every
        // findViewById below searches among them.
        inflate(getContext(), R.layout.title_bar, this);
        setOrientation(LinearLayout.VERTICAL);

        titleView = (TextView) findViewById(R.id.title);
        backIcon = (ImageView) findViewById(R.id.back_icon);
        titleBarLayout = (FrameLayout) findViewById(R.id.titlebar_layout);
        rightImage = (ImageView) findViewById(R.id.right_image);
        rightImageSecondary = (ImageView) findViewById(R.id.right_image2);
        underLine = findViewById(R.id.under_line);
        rightText = (TextView) findViewById(R.id.right_text);
        // Indices 15, 13 and 14 turn on the right text and the two right images; each is hidden by
        // default, and GONE also frees its space.
        rightText.setVisibility(attributes.getBoolean(15, false) ? View.VISIBLE : View.GONE);
        rightImage.setVisibility(attributes.getBoolean(13, false) ? View.VISIBLE : View.GONE);
        rightImageSecondary.setVisibility(attributes.getBoolean(14, false) ? View.VISIBLE : View.GONE);
        // Index 17 defaults to true, which centres the title; false aligns it left while keeping
        // it vertically centred.
        titleView.setGravity(attributes.getBoolean(17, true) ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL);
        underLine.setVisibility(attributes.getBoolean(16, true) ? View.VISIBLE : View.GONE);
        // A missing or empty title hides the text view as INVISIBLE, which keeps its space in the
        // layout; setTitleText makes it visible again.
        String title = attributes.getString(0);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
        // This colour does not last: setTitleBarWhiteBg runs below and calls the overridden
        // setBackgroundColor, which paints the same titleBarLayout with the theme background
        // colour.
        titleBarLayout.setBackgroundColor(attributes.getColor(3,
                context.getResources().getColor(R.color.def_theme_bg_color)));
        attributes.getBoolean(5, false);

        // A result of 0 means no icon was given, so the back icon from the layout stays.
        int backIconRes = attributes.getResourceId(1, 0);

        if (backIconRes > 0) {
            backIcon.setImageResource(backIconRes);
        }
        boolean userClearBackground = attributes.getBoolean(7, false);

        // Must come after the attribute colour above, because it overwrites the title colour, the
        // back icon tint and the bar background with theme colours.
        setTitleBarWhiteBg(this);
        rightText.setTextColor(context.getResources().getColor(R.color.def_theme_main_text_color));
        // Gives each tappable child the same selector drawable as its background.
        applyRippleBackground(rightText, true, false);
        applyRippleBackground(backIcon, true, false);
        applyRippleBackground(rightImage, true, false);
        applyRippleBackground(rightImageSecondary, true, false);
        applyIconTint(getContext(), rightImage, userClearBackground);

        // Recycling hands the array back for reuse, so no attribute may be read after this line.
        attributes.recycle();
    }

    /**
     * Takes the bar to colour as a parameter rather than using this, and ignores a null bar.
     * Colours are looked up through the application context from AppContext.
     */
    public void setTitleBarWhiteBg(TitleBar titleBar) {
        if (titleBar == null) {
            return;
        }
        titleBar.setTitleColor(AppContext.getContext().getResources().getColor(R.color.def_theme_main_text_color));
        titleBar.setBackIconColor(AppContext.getContext().getResources().getColor(R.color.def_theme_main_text_color));

        titleBar.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.def_theme_bg_color));
    }

    /**
     * Sets the shared selector drawable as the background of a non-null view.
     */
    public void applyRippleBackground(View targetView, boolean isAdaptive, boolean useWhiteBg) {
        if (targetView != null) {
            targetView.setBackgroundResource(R.drawable.selector_back_bg);
        }
    }


    /**
     * MULTIPLY multiplies each channel of the right image by the theme background colour, so white
     * areas take that colour and black areas stay black.
     */
    private final void applyIconTint(Context context, ImageView imageView, boolean userClearIcon) {
        imageView.setColorFilter(AppContext.getContext().getResources().getColor(R.color.def_theme_bg_color), PorterDuff.Mode.MULTIPLY);
    }


    /**
     * Shows the title view again in case the constructor hid it because the title attribute was
     * empty.
     */
    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }
    }

    /**
     * Returns null only when the title view is absent; an empty title gives an empty string.
     */
    public String getTitleText() {
        if (titleView != null) {
            return titleView.getText().toString();
        }
        return null;
    }

    public void setRightText(String text) {
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
        }
    }

    /**
     * setColorFilter with a plain colour uses SRC_ATOP, which replaces the MULTIPLY filter set in
     * the constructor and paints the image's opaque pixels in that colour.
     */
    public void setRightImageColor(int color) {
        if (rightImage != null) {
            rightImage.setColorFilter(color);
        }
    }

    public void setmRightImageSrc(int src) {
        if (rightImage != null) {
            rightImage.setImageResource(src);
        }
    }

    public void setRightImageColor_secondary(int color) {
        if (rightImageSecondary != null) {
            rightImageSecondary.setColorFilter(color);
        }
    }

    public void setmRightImageSrc_secondary(int src) {
        if (rightImageSecondary != null) {
            rightImageSecondary.setImageResource(src);
        }
    }

    public void setBackIconColor(int color) {
        if (backIcon != null) {
            backIcon.setColorFilter(color);
        }
    }

    public void setRightTextColor(int color) {
        if (rightText != null) {
            rightText.setTextColor(color);
        }
    }

    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * Expects one of View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setTitleVisible(int visible) {
        if (titleView != null) {
            titleView.setVisibility(visible);
        }
    }

    public void setBackIcon(int backIcon) {
        if (this.backIcon != null) {
            this.backIcon.setImageResource(backIcon);
        }
    }

    public void setBackIconColorFilter(int color) {
        if (this.backIcon != null) {
            this.backIcon.setColorFilter(color);
        }
    }

    /**
     * Sends the colour to the inner FrameLayout, which holds the bar's colour; the null check
     * covers any call made before the constructor has assigned titleBarLayout.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (titleBarLayout != null) {
            titleBarLayout.setBackgroundColor(color);
        }
    }

    /**
     * Exposes child views so callers can change settings that have no setter here.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public void setUnderLineVisibility(int visibility) {
        if (underLine != null) {
            underLine.setVisibility(visibility);
        }
    }

    public ImageView getRightImageView() {
        return rightImage;
    }

    public ImageView getRightImageViewSecondary() {
        return rightImageSecondary;
    }
}
