package com.ads.sdk;

import android.content.Context;

import com.nox.UpdatePrompt;
import com.nox.update.UpdateDownloader;

/** What the app gives the update SDK (com.nox.NoxUpdate). */
public abstract class UpdateConfig {

    public abstract int getIconRes();

    /** Whether update checks may run in this process. */
    public abstract boolean isUpdateEnabled(Context context);

    public abstract UpdateDownloader getDownloader();

    public abstract String getExtraInfo();

    public abstract UpdatePrompt createDialog(Context context, AppAdInfo appAdInfo);
}
