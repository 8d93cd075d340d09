/*
 * Implementations get the Application in init, BaseData records through upload, and shut down in
 * unInit.
 */
package com.dorralor.apm.upload.i;

import android.app.Application;

import com.dorralor.xapm.BaseData;

/** Where APM records go. */
public interface IUpload {
    void init(Application application);

    void unInit();

    void upload(BaseData data);
}
