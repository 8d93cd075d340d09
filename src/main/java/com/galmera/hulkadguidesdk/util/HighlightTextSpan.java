package com.galmera.hulkadguidesdk.util;

import android.content.res.ColorStateList;
import android.text.style.TextAppearanceSpan;

/** The highlighted part of a reward text (the amount): a text appearance of its own. */
public class HighlightTextSpan extends TextAppearanceSpan {
    public HighlightTextSpan(String family, int style, int size, ColorStateList color, ColorStateList linkColor) {
        super(family, style, size, color, linkColor);
    }
}
