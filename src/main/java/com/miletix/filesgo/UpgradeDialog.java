package com.miletix.filesgo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ads.sdk.AppAdInfo;
import com.miletix.filesgo.utils.DialogUtils;
import com.nox.Callback;
import com.nox.UpdatePrompt;

/**
 * Untitled update prompt. Back and outside touches are disabled, so only the update or close
 * button dismisses it.
 */
public class UpgradeDialog extends Dialog implements View.OnClickListener, UpdatePrompt {

    private Callback<Context> updateCallback;
    private Callback<Context> pauseCallback;
    private Callback<Context> resumeCallback;
    private Callback<Context> closeCallback;

    /**
     * Set when the dialog is constructed, not when it is shown.
     */
    private long createdTime = System.currentTimeMillis();

    private TextView updateInfoView;
    private TextView updateButton;

    public UpgradeDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_app_upgrade);

        if (getWindow() == null) {
            return;
        }

        updateInfoView = (TextView) findViewById(R.id.update_info);
        updateButton = (TextView) findViewById(R.id.update_btn);
        updateButton.setOnClickListener(this);

        View close = findViewById(R.id.update_close);
        close.setOnClickListener(this);
    }

    @Override
    public void setUpdateCallback(Callback<Context> c) {
        updateCallback = c;
    }

    @Override
    public void setPauseCallback(Callback<Context> c) {
        pauseCallback = c;
    }

    @Override
    public void setResumeCallback(Callback<Context> c) {
        resumeCallback = c;
    }

    @Override
    public void setCloseCallback(Callback<Context> c) {
        closeCallback = c;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_btn:
                // The callback gets the application context rather than the dialog's activity
                // context.
                updateCallback.invoke(getContext().getApplicationContext());
                DialogUtils.dismiss(UpgradeDialog.this);
                break;
            case R.id.update_close:
                if (closeCallback != null) {
                    closeCallback.invoke(getContext().getApplicationContext());
                }
                DialogUtils.dismiss(UpgradeDialog.this);
                break;
        }
    }

    @Override
    public Dialog showDialog(Activity activity, AppAdInfo appAdInfo) {
        // The developer field fills the scrollable update text and screenshotUrl fills the button
        // label.
        updateInfoView.setMovementMethod(ScrollingMovementMethod.getInstance());
        updateInfoView.setText(appAdInfo.developer);
        updateButton.setText(appAdInfo.screenshotUrl);
        DialogUtils.show(this);
        return this;
    }

    @Override
    public long getCreatedTime() {
        return createdTime;
    }
}
