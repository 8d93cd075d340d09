/*
 * Implements IUpload by turning each BaseData into its JSON string, writing that through
 * AlexLogWrapper.logApm and then logging a named event. init only checks its argument, and unInit
 * does nothing.
 */
package com.dorralor.apm.upload;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

import com.dorralor.apm.upload.i.IUpload;
import com.dorralor.xapm.BaseData;
import com.dorralor.xapm.utils.AlexLogWrapper;

public final class UploadManager implements IUpload {

    public final String uploadName = "XAPM_UPLOAD_NAME";

    public final String tag = UploadManager.class.getSimpleName();

    @Override
    public void init(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
    }

    @Override
    public void unInit() {
    }

    @Override
    public void upload(BaseData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // toString builds the JSON through BaseData.toJson, which also refreshes the record's
        // thread name.
        String str = data.toString();
        AlexLogWrapper.INSTANCE.logApm(str);
        // This event is dropped unless AlexLogWrapper.init ran earlier, because logEvent returns
        // when no app context is stored.
        AlexLogWrapper.INSTANCE.logEvent(uploadName);
    }


}
