/*
 * Small static UI helpers. Dialog show and dismiss forward to DialogUtils, and every toast and
 * message method ends in one Toast.makeText call. The rest convert dp to pixels, read the status
 * bar height, detach a view and color keyword matches.
 */
package clean;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.miletix.filesgo.utils.DialogUtils;

/** Shows and dismisses dialogs and toasts, and small view measures. */
public class DialogUtil {
    public static void show(Dialog dialog) {
        DialogUtils.show(dialog);
    }

    public static void dismiss(Dialog dialog) {
        DialogUtils.dismiss(dialog);
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String text, int duration) {
        showToast(context, text, duration);
    }

    public static int dp2px(Context context, float dp) {
        // The cast truncates: 10 dp at density 2.625 is 26.25 and becomes 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, so the height falls back to 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void removeFromParent(View view) {
        // A view with no parent, or with a parent that is not a ViewGroup, is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** text with each occurrence of keyword (any case) in dark grey. */
    public static CharSequence highlightKeyword(String text, String keyword) {
        SpannableString span = new SpannableString(text);
        if (keyword == null || keyword.isEmpty()) {
            return span;
        }
        String lower = text.toLowerCase();
        String key = keyword.toLowerCase();
        // Matches are found on lowercased copies and never overlap, since each search starts past
        // the end of the last match. Example: text aaaa with keyword aa colors 0-2 and 2-4, while
        // text aaa colors only 0-2.
        for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, i + key.length())) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
