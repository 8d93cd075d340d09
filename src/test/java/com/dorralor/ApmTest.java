/*
 * Covers the APM upload path, its cloud-control defaults and a few utility functions, all on the
 * application context. UploadManager writes each record as JSON to the AlexAnalytics log. An
 * analytics event per upload appears only once AlexLogWrapper has been initialised, which is why
 * the upload is repeated after init. CloudControl is checked with no cloud file of its own
 * delivered, so its thresholds are its built-in defaults.
 */
package com.dorralor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import clean.CloudCollectConfigManager;

import com.dorralor.apm.cloudcontrol.CloudControl;
import com.dorralor.apm.upload.UploadManager;
import com.dorralor.xapm.BaseData;
import com.dorralor.xapm.TaskType;
import com.dorralor.xapm.utils.AlexLogWrapper;
import com.dorralor.xapm.utils.FirstStartType;
import com.dorralor.xapm.utils.UtilsKt;

import java.util.ArrayList;
import java.util.List;

import org.alex.analytics.AlexAnalytics;
import org.cloud.library.CloudConfig;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ApmTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void uploadsRecordsAndKeepsDefaultThresholdsWithoutACloudFile() throws Exception {
        List<Bundle> events = new ArrayList<>();
        // The listener collects every analytics event, so an empty list proves that no upload
        // event was sent.
        AlexAnalytics.setEventListener(events::add);
        UploadManager upload = new UploadManager();
        upload.init(app);
        BaseData data = new BaseData(TaskType.ANR);
        data.setMExtension("ext");
        upload.upload(data);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AlexAnalytics");
        // The newest AlexAnalytics log line is the record; its short keys carry the task type
        // ordinal, package, thread name, extension and device model.
        JSONObject record = new JSONObject(logs.get(logs.size() - 1).msg);
        assertEquals(TaskType.ANR.ordinal(), record.getInt("tt"));
        assertEquals(app.getPackageName(), record.getString("pn"));
        assertEquals(Thread.currentThread().getName(), record.getString("tn"));
        assertEquals("ext", record.getString("ex"));
        assertEquals(Build.MODEL, record.getString("dn"));
        assertTrue("the upload event waits for AlexLogWrapper.init", events.isEmpty());

        // After init, the same upload also raises exactly one analytics event carrying a fixed id
        // and name, with the package as its action.
        AlexLogWrapper.INSTANCE.init(app);
        upload.upload(data);
        assertEquals(1, events.size());
        assertEquals(67244405, events.get(0).getInt("event_id"));
        assertEquals("XAPM_UPLOAD_NAME", events.get(0).getString("name_s"));
        assertEquals(app.getPackageName(), events.get(0).getString("action_s"));

        CloudControl cloud = new CloudControl();
        List<String> updates = new ArrayList<>();
        cloud.registerCloudUpdateCallback(() -> updates.add("updated"));
        cloud.init(app);
        // No collect config has been loaded, so the ANR threshold is 5000 and the FPS sample rate
        // is 100.
        assertNull(((CloudCollectConfigManager) cloud.getCloudCollectConfigManager()).collectConfig);
        assertEquals(5000, cloud.getCloudCollectConfigManager().getANRThreshold());
        assertEquals(100.0, cloud.getCloudCollectConfigManager().getFpsSampleRate(), 0);
        // A file under another name must not trigger the registered update callback.
        CloudConfig.deliverFile(app, "other_file.json", "{}");
        assertTrue("only the APM's own cloud file counts", updates.isEmpty());

        // getDataMd5 returns the lowercase hex MD5 digest of the given text.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", UtilsKt.getDataMd5("abc"));
        // The first-launch type holds until setEverLaunched records a launch for this app.
        assertEquals(FirstStartType.em_firstStart, UtilsKt.getFirstLaunchType(app));
        UtilsKt.setEverLaunched(app);
        assertEquals(FirstStartType.em_notFirstStart, UtilsKt.getFirstLaunchType(app));
    }
}
