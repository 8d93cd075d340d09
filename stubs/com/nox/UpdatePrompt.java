// Stand-in for the maker's "nox" update SDK (not served): the update dialog the app supplies.
package com.nox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.ads.sdk.AppAdInfo;

public interface UpdatePrompt {
    void setUpdateCallback(Callback<Context> callback);

    void setPauseCallback(Callback<Context> callback);

    void setResumeCallback(Callback<Context> callback);

    void setCloseCallback(Callback<Context> callback);

    Dialog showDialog(Activity activity, AppAdInfo appAdInfo);

    long getCreatedTime();
}
