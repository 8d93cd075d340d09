/*
 * Loads a JSON cloud-control file through RemoteConfig and turns it into one CloudConfig that both
 * the collect and behavior managers share. init must run first: it parses the current local file,
 * then registers a listener for that same file name. On each matching update the file is parsed
 * again and every registered ICloudUpdateCallback is then told, so callbacks read the new config.
 * Parsing reads the whole stream, gives each setting a default, and forces bounded values into
 * their allowed range before building the config.
 */
package com.dorralor.apm.cloudcontrol;

import android.content.Context;

import clean.CloudBehaviorConfigManager;
import clean.CloudCollectConfigManager;
import clean.CloudConfig;
import clean.CloudConfigBlock;
import clean.CloudConfigParser;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import clean.RemoteConfig;
import kotlin.Unit;

import com.dorralor.apm.cloudcontrol.i.ICloudBehaviorConfigManager;
import com.dorralor.apm.cloudcontrol.i.ICloudCollectConfigManager;
import com.dorralor.apm.cloudcontrol.i.ICloudControl;
import com.dorralor.apm.cloudcontrol.i.ICloudUpdateCallback;
import com.dorralor.xapm.utils.ALog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云控文件下发接口，对外暴露
 */
public final class CloudControl implements ICloudControl {
    /**
     * Log tag for every message written here, taken from the class's simple name.
     */
    public final String tag;
    /**
     * Callbacks are notified in registration order. add does not check for duplicates, so a
     * callback registered twice is called twice per update.
     */
    public ArrayList<ICloudUpdateCallback> cloudUpdateCallbackList;
    public CloudBehaviorConfigManager cloudBehaviorConfigManager;
    public CloudCollectConfigManager cloudCollectConfigManager;
    /**
     * Names both the file opened by parseLocalCloudFile and the only file whose update events the
     * listener acts on.
     */
    public final String cloudFileName = "";

    /**
     * The managers start with no config; their config fields are set only once parseLocalCloudFile
     * has read a file.
     */
    public CloudControl() {
        String simpleName = CloudControl.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "CloudControl::class.java.simpleName");
        this.tag = simpleName;
        this.cloudBehaviorConfigManager = new CloudBehaviorConfigManager();
        this.cloudCollectConfigManager = new CloudCollectConfigManager();
        this.cloudUpdateCallbackList = new ArrayList();
    }

    @Override
    public ICloudCollectConfigManager getCloudCollectConfigManager() {
        return this.cloudCollectConfigManager;
    }

    @Override
    public ICloudBehaviorConfigManager getCloudControlConfigManager() {
        return this.cloudBehaviorConfigManager;
    }

    public final ArrayList<ICloudUpdateCallback> getMICloudUpdateCallbackList() {
        return this.cloudUpdateCallbackList;
    }

    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        initLocalData();
        loadCloudData();
    }

    @Override
    public void initLocalData() {
        parseLocalCloudFile();
    }

    @Override
    public void loadCloudData() {
        // Events for any other file name return early without reparsing or notifying.
        RemoteConfig.Companion.registerCloudFileListener(new RemoteConfig.OnCloudFileUpdateListener() {
            @Override
            public void onCloudFileUpdated(String fileName) {
                Intrinsics.checkNotNullParameter(fileName, "fileName");
                if (!CloudControl.this.cloudFileName.equals(fileName)) {
                    return;
                }
                ALog aLog = ALog.INSTANCE;
                String tag = CloudControl.this.tag;
                Intrinsics.checkNotNullExpressionValue(tag, "TAG");
                aLog.i(tag, fileName + " update");
                // The reparse must come before the loop so that callbacks see the updated config.
                CloudControl.this.parseLocalCloudFile();
                // The live list is iterated through ArrayList's fail-fast iterator, so a callback
                // must not register or unregister callbacks while it is being notified.
                Iterator<ICloudUpdateCallback> it = CloudControl.this.getMICloudUpdateCallbackList().iterator();
                while (it.hasNext()) {
                    it.next().onCloudFileUpdated();
                }
            }
        }, this.cloudFileName);
    }

    @Override
    public void registerCloudUpdateCallback(ICloudUpdateCallback cloudUpdateCallback) {
        Intrinsics.checkNotNullParameter(cloudUpdateCallback, "cloudUpdateCallback");
        this.cloudUpdateCallbackList.add(cloudUpdateCallback);
    }

    @Override
    public void unRegisterCloudUpdateCallback(ICloudUpdateCallback cloudUpdateCallback) {
        Intrinsics.checkNotNullParameter(cloudUpdateCallback, "cloudUpdateCallback");
        // Only the first matching occurrence is removed; a callback registered twice stays
        // registered once.
        if (this.cloudUpdateCallbackList.contains(cloudUpdateCallback)) {
            this.cloudUpdateCallbackList.remove(cloudUpdateCallback);
        }
    }

    @Override
    public void unInit() {
    }

    /**
     * The shared config is replaced by the parsed result. A missing stream keeps the previous
     * config. Empty content or invalid JSON sets both managers' config to null.
     */
    public final void parseLocalCloudFile() {
        JSONObject jsonObject;
        try {
            InputStream inputStream = RemoteConfig.Companion.openCloudFile(this.cloudFileName);
            // A null stream returns before either manager's config is touched.
            if (inputStream == null) {
                ALog aLog = ALog.INSTANCE;
                String tag = this.tag;
                Intrinsics.checkNotNullExpressionValue(tag, "TAG");
                aLog.e(tag, "文件获取失败");
                return;
            }
            String simpleName = CloudConfigParser.class.getSimpleName();
            Intrinsics.checkNotNullParameter(inputStream, "inputStream");
            StringBuilder sb = new StringBuilder();
            BufferedReader bufferedReader = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader2 = null;
            boolean readCompleted = false;
            try {
                inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                bufferedReader2 = bufferedReader;
                // readLine drops line terminators, so the lines are joined with no separator.
                // Valid JSON survives this because raw newlines may only appear as whitespace
                // between tokens.
                for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                    sb.append(readLine);
                }
                readCompleted = true;
            } catch (Exception e) {
                e.printStackTrace();
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader2 != null) {
                    bufferedReader2.close();
                }
            } catch (Throwable th) {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader2 != null) {
                    bufferedReader2.close();
                }
                throw th;
            }
            // On a normal read the readers are closed outside the handlers, so a failing close propagates
            if (readCompleted) {
                inputStreamReader.close();
                bufferedReader.close();
            }
            String content = sb.toString();
            CloudConfig cloudConfig = null;
            // With empty content cloudConfig stays null, and that null is stored in both managers.
            if (content.length() > 0) {
                try {
                    jsonObject = new JSONObject(content);
                } catch (JSONException e2) {
                    ALog aLog = ALog.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(simpleName, "TAG");
                    e2.printStackTrace();
                    aLog.e(simpleName, Unit.INSTANCE.toString());
                    jsonObject = null;
                }
                if (jsonObject != null) {
                    // optInt returns the fallback when the key is missing or its value cannot be
                    // read as a number.
                    int lifeCycleStrategy = jsonObject.optInt("life_cycle_strategy", 0);
                    Ref.IntRef highFrequencyInterval = new Ref.IntRef();
                    highFrequencyInterval.element = jsonObject.optInt("high_frequency_interval", 10000);
                    // Lower bound: an interval of 5000 becomes 10000.
                    if (highFrequencyInterval.element < 10000) {
                        highFrequencyInterval.element = 10000;
                    }
                    Ref.IntRef maxUploadCount = new Ref.IntRef();
                    maxUploadCount.element = jsonObject.optInt("max_upload_cnt_unit_time", 800);
                    // Upper bound: a count of 1000 becomes 800.
                    if (maxUploadCount.element > 800) {
                        maxUploadCount.element = 800;
                    }
                    Ref.IntRef maxUploadWithStackCount = new Ref.IntRef();
                    maxUploadWithStackCount.element = jsonObject.optInt("max_upload_cnt_with_stack_unit_time", 30);
                    if (maxUploadWithStackCount.element > 30) {
                        maxUploadWithStackCount.element = 30;
                    }
                    // These three values are taken as given, with no range check.
                    int cacheCount = jsonObject.optInt("cache_count", 100);
                    int stackCacheCount = jsonObject.optInt("stack_cache_count", 30);
                    int databaseMaxSize = jsonObject.optInt("database_max_size", 10485760);
                    // Without a collection_control object every setting below takes its default.
                    JSONObject collectionControl = jsonObject.optJSONObject("collection_control");
                    if (collectionControl == null) {
                        collectionControl = new JSONObject();
                    }
                    Ref.IntRef lifeCycleMinTime = new Ref.IntRef();
                    lifeCycleMinTime.element = collectionControl.optInt("life_cycle_min_time", 100);
                    // Each minimum time has a floor equal to its default. For example, a
                    // block_min_time of 1500 becomes 2000.
                    if (lifeCycleMinTime.element < 100) {
                        lifeCycleMinTime.element = 100;
                    }
                    Ref.IntRef lifeCycleFirstFrameMinTime = new Ref.IntRef();
                    lifeCycleFirstFrameMinTime.element = collectionControl.optInt("life_cycle_first_frame_min_time", 300);
                    if (lifeCycleFirstFrameMinTime.element < 300) {
                        lifeCycleFirstFrameMinTime.element = 300;
                    }
                    Ref.IntRef blockMinTime = new Ref.IntRef();
                    blockMinTime.element = collectionControl.optInt("block_min_time", 2000);
                    if (blockMinTime.element < 2000) {
                        blockMinTime.element = 2000;
                    }
                    Ref.IntRef anrMinTime = new Ref.IntRef();
                    anrMinTime.element = collectionControl.optInt("anr_min_time", 5000);
                    if (anrMinTime.element < 5000) {
                        anrMinTime.element = 5000;
                    }
                    Ref.DoubleRef watchdogMinTime = new Ref.DoubleRef();
                    watchdogMinTime.element = collectionControl.optDouble("watchdog_min_time", 4500.0d);
                    if (watchdogMinTime.element < 4500.0d) {
                        watchdogMinTime.element = 4500.0d;
                    }
                    Ref.IntRef onResumeStartTimeLimit = new Ref.IntRef();
                    onResumeStartTimeLimit.element = collectionControl.optInt("onresume_start_time_limit", 300);
                    if (onResumeStartTimeLimit.element < 300) {
                        onResumeStartTimeLimit.element = 300;
                    }
                    Ref.DoubleRef fpsSampleRate = new Ref.DoubleRef();
                    fpsSampleRate.element = collectionControl.optDouble("fps_sample_rate", 100.0d);
                    // A sample rate outside 0 to 100 is reset to its own default, not pulled to
                    // the nearest bound. An fps rate of 150 becomes 100, and an anr rate of -5
                    // becomes 10.
                    if (fpsSampleRate.element < 0.0d || fpsSampleRate.element > 100.0d) {
                        fpsSampleRate.element = 100.0d;
                    }
                    Ref.DoubleRef anrSampleRate = new Ref.DoubleRef();
                    anrSampleRate.element = collectionControl.optDouble("anr_sample_rate", 10.0d);
                    if (anrSampleRate.element < 0.0d || anrSampleRate.element > 100.0d) {
                        anrSampleRate.element = 10.0d;
                    }
                    Ref.DoubleRef blockSampleRate = new Ref.DoubleRef();
                    blockSampleRate.element = collectionControl.optDouble("block_sample_rate", 10.0d);
                    if (blockSampleRate.element < 0.0d || blockSampleRate.element > 100.0d) {
                        blockSampleRate.element = 10.0d;
                    }
                    Ref.DoubleRef watchdogSampleRate = new Ref.DoubleRef();
                    watchdogSampleRate.element = collectionControl.optDouble("watchdog_sample_rate", 10.0d);
                    if (watchdogSampleRate.element < 0.0d || watchdogSampleRate.element > 100.0d) {
                        watchdogSampleRate.element = 10.0d;
                    }
                    JSONArray switchArray = jsonObject.optJSONArray("switch");
                    // A missing switch array gives an empty list. optString turns each element
                    // into a string.
                    int length = switchArray == null ? 0 : switchArray.length();
                    ArrayList switchList = new ArrayList();
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            switchList.add(switchArray.optString(i));
                        }
                    }
                    // The Ref holders carry the checked values into the block.
                    CloudConfigBlock block = new CloudConfigBlock(switchList, lifeCycleStrategy, highFrequencyInterval,
                            maxUploadCount, maxUploadWithStackCount, cacheCount, stackCacheCount, databaseMaxSize,
                            lifeCycleMinTime, lifeCycleFirstFrameMinTime, blockMinTime, anrMinTime,
                            onResumeStartTimeLimit, watchdogMinTime, fpsSampleRate, anrSampleRate, blockSampleRate,
                            watchdogSampleRate);
                    // The block is invoked on this newly made CloudConfig, which then becomes the
                    // parse result.
                    cloudConfig = new CloudConfig(null, 0, 0, 0, 0, 0, 0, 0, null, 511);
                    block.invoke(cloudConfig);
                }
            }
            // Both managers receive the same instance, or both receive null.
            this.cloudCollectConfigManager.collectConfig = cloudConfig;
            this.cloudBehaviorConfigManager.behaviorConfig = cloudConfig;
        } catch (Throwable th2) {
            // Every throwable is rethrown unchanged, IOException from close included, even though
            // the method declares none.
            throw sneakyThrow(th2);
        }
    }

    /**
     * The update listener reads the list through the getter, so a list set here is the one used on
     * later updates.
     */
    public final void setMICloudUpdateCallbackList(ArrayList<ICloudUpdateCallback> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.cloudUpdateCallbackList = arrayList;
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
