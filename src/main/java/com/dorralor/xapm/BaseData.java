/*
 * Holds the common fields of one APM record and turns them into a JSON object keyed by the short
 * names in BaseKey. The type is given at construction and can be changed later; the other fields
 * start from defaults and are filled through the setters. toJson stamps the calling thread's name
 * into the record before writing it. toString serializes through toJson, so printing a record also
 * updates it.
 */
package com.dorralor.xapm;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import com.dorralor.xapm.utils.UtilsKt;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseData {
    /**
     * Serialized as its ordinal, so TaskType.FPS is written as 8; reordering TaskType changes
     * every stored value.
     */
    public TaskType type = TaskType.NONE;
    public String pluginName = "";
    /**
     * Serialized as a raw long; nothing here fills it, so it stays 0 unless setMTimeRecord is
     * called.
     */
    public long timeRecord;
    public ForegroundType foregroundType = ForegroundType.TYPE_UN_KNOW;
    /**
     * Evaluated once per instance, when the record is built.
     */
    public String processName = UtilsKt.getCurProcessName();
    /**
     * Overwritten by toJson with the name of whichever thread serializes the record.
     */
    public String threadName = "";
    /**
     * The device model string from the platform build info.
     */
    public String deviceName = Build.MODEL;
    public String extension = "";

    public BaseData(TaskType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    public final TaskType getMType() {
        return this.type;
    }

    public final void setMType(TaskType type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    public final String getMPluginName() {
        return this.pluginName;
    }

    public final void setMPluginName(String pluginName) {
        Intrinsics.checkNotNullParameter(pluginName, "<set-?>");
        this.pluginName = pluginName;
    }

    public final long getMTimeRecord() {
        return this.timeRecord;
    }

    public final void setMTimeRecord(long timeRecord) {
        this.timeRecord = timeRecord;
    }

    public final ForegroundType getMForeGroundType() {
        return this.foregroundType;
    }

    public final void setMForeGroundType(ForegroundType foregroundType) {
        Intrinsics.checkNotNullParameter(foregroundType, "<set-?>");
        this.foregroundType = foregroundType;
    }

    public final String getMProcessName() {
        return this.processName;
    }

    /**
     * Unlike the other setters, this one does not reject null.
     */
    public final void setMProcessName(String processName) {
        this.processName = processName;
    }

    public final String getMThreadName() {
        return this.threadName;
    }

    public final void setMThreadName(String threadName) {
        Intrinsics.checkNotNullParameter(threadName, "<set-?>");
        this.threadName = threadName;
    }

    public final String getMDeviceName() {
        return this.deviceName;
    }

    public final void setMDeviceName(String deviceName) {
        Intrinsics.checkNotNullParameter(deviceName, "<set-?>");
        this.deviceName = deviceName;
    }

    public final String getMExtension() {
        return this.extension;
    }

    public final void setMExtension(String extension) {
        Intrinsics.checkNotNullParameter(extension, "<set-?>");
        this.extension = extension;
    }

    public JSONObject toJson() {
        try {
            Thread currentThread = Thread.currentThread();
            Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
            String name = currentThread.getName();
            Intrinsics.checkNotNullExpressionValue(name, "Thread.currentThread().name");
            // Replaces any thread name set earlier, so the JSON names the serializing thread, not
            // the thread that built the record.
            this.threadName = name;
            JSONObject data = new JSONObject();
            data.put(BaseKey.TASK_TYPE,type.ordinal());
            data.put(BaseKey.KEY_PROCESS_NAME, this.processName);
            data.put(BaseKey.KEY_THREAD_NAME, this.threadName);
            // Written as an ordinal: TYPE_UN_KNOW is 0, TYPE_FOREGROUND 1 and TYPE_BACKGROUND 2.
            data.put(BaseKey.KEY_FOREGROUND_TYPE, this.foregroundType.ordinal());
            data.put(BaseKey.KEY_TIME_RECORD,timeRecord);
            data.put(BaseKey.KEY_DEVICE_NAME, this.deviceName);
            data.put(BaseKey.KEY_EXTENSION,extension);
            return data;
        } catch (JSONException exception) {
            // sneakyThrow throws the JSONException itself; the throw keyword here only lets the
            // compiler see that the method ends.
            throw BaseData.<RuntimeException>sneakyThrow(exception);
        }
    }

    @Override
    public String toString() {
        String string = this.toJson().toString();
        Intrinsics.checkNotNullExpressionValue(string, "toJson().toString()");
        return string;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so the original exception propagates as is.
        throw (T) thrown;
    }
}
