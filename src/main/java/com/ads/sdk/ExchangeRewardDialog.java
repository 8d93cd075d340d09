/*
 * Builds the centred, fixed-width dialog shown after a VIP exchange attempt. The two static
 * factories pick the success or the error variant and pass it to the private constructor, which
 * binds content and then styles the window. Binding reports two analytics events, sends clicks on
 * the close icon and the button to dismiss, and fills the tips text with the price; in the error
 * variant, part of that text is coloured. Each method first offers the call to the PatchProxy hook
 * and returns the hook's result when isSupported is true.
 */
package com.ads.sdk;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import clean.DimenUtils;
import com.miletix.filesgo.R;
import com.miletix.filesgo.utils.DialogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ExchangeRewardDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Produces the error variant (isReward false), which uses the error layout and the coloured
     * tips text.
     */
    public static ExchangeRewardDialog createErrorDialog(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 42330, new Class[]{Context.class, String.class}, ExchangeRewardDialog.class);
        if (proxy.isSupported) {
            return (ExchangeRewardDialog) proxy.result;
        }
        return new ExchangeRewardDialog(context, false, str);
    }

    public static ExchangeRewardDialog createRewardDialog(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 42331, new Class[]{Context.class, String.class}, ExchangeRewardDialog.class);
        if (proxy.isSupported) {
            return (ExchangeRewardDialog) proxy.result;
        }
        return new ExchangeRewardDialog(context, true, str);
    }

    /**
     * Content must be bound before the window is styled, and both steps run on every construction,
     * so each instance is fully set up before show is called.
     */
    private ExchangeRewardDialog(Context context, boolean isReward, String price) {
        super(context);
        bindContent(context, isReward, price);
        applyWindowStyle(context);
    }

    private void bindContent(Context context, boolean isReward, String price) {
        // The boolean is boxed as a Byte of 1 or 0 because the hook takes its arguments as an
        // Object array.
        if (PatchProxy.proxy(new Object[]{context, new Byte(isReward ? (byte) 1 : (byte) 0), price}, this, changeQuickRedirect, false, 42332, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both events are reported each time a dialog is built, before the layout is inflated; the
        // variant is sent as "1" for reward and "0" for error.
        SecurityReporter.reportSourceEvent("VipWindow", "Free_Vip", "");
        SecurityReporter.reportLockerSource("Free_Vip", "VipWindow", isReward ? "1" : "0");
        setContentView(View.inflate(context, isReward ? R.layout.dialog_exchange_reward : R.layout.dialog_exchange_reward_error, null));
        setCanceledOnTouchOutside(false);
        // The close icon comes from a different R class and is null-checked, so a layout may omit
        // it; tv_button and tv_tips are not checked, so both layouts must contain them.
        View findViewById = findViewById(com.cleanapp.av.R.id.iv_close);
        if (findViewById != null) {
            findViewById.setOnClickListener(this);
        }
        findViewById(R.id.tv_button).setOnClickListener(this);
        // The success variant shows plain formatted text with no colouring.
        if (isReward) {
            ((TextView) findViewById(R.id.tv_tips)).setText(context.getString(R.string.exchange_reward, price));
            return;
        }
        String string = context.getString(R.string.exchange_reward_error, price);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        // Colours from the first occurrence of `price` to the end of the text. If `price` does not
        // appear in the formatted string, `indexOf` gives -1 and `setSpan` throws.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF521E)), string.indexOf(price), string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ((TextView) findViewById(R.id.tv_tips)).setText(spannableStringBuilder);
    }

    private void applyWindowStyle(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 42333, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setWindowAnimations(R.style.DialogAnimations);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 17 is Gravity.CENTER, the value of CENTER_VERTICAL (16) combined with CENTER_HORIZONTAL
        // (1).
        attributes.gravity = 17;
        // Only the width is fixed, at 292 dp; the height comes from the layout's own parameters.
        attributes.width = DimenUtils.dp2px(context, 292.0f);
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 42334, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both clickable views share this handler, so any click on them closes the dialog.
        DialogUtils.dismiss(this);
    }
}
