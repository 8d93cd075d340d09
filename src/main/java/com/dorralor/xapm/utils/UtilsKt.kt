/*
 * Computes a hex-encoded MD5 of a UTF-8 string, caches the current process name, tells whether
 * this app's process is foreground or background, and tracks first launch in a private preferences
 * file. getFirstLaunchType reads the launch flag and setEverLaunched clears it, so first start is
 * reported until setEverLaunched runs. Only the main process can report a first start.
 */
@file:JvmName("UtilsKt")
package com.dorralor.xapm.utils

import android.app.ActivityManager
import android.content.Context
import com.ads.sdk.ProcessUtils
import com.dorralor.xapm.ForegroundType
import java.security.MessageDigest

/**
 * Volatile so that a name set inside the lock is seen by threads reading it outside the lock.
 */
@Volatile
var currentProcessName: String? = null
var lock = Any()

fun bytesToHex(bytes: ByteArray): String {
    // UN_TIP: 字节流转换为十六进制串
    val md5Str = StringBuffer()
    var temp = 0

    for (i in bytes.indices) {
        temp = bytes[i].toInt()
        if (temp < 0) {
            // Kotlin bytes are signed, so adding 256 maps -1 to 255, which prints as "ff".
            temp += 256
        }
        // Pads one-digit values so each byte gives two characters: 10 becomes "0a".
        if (temp < 16) {
            md5Str.append("0")
        }

        md5Str.append(Integer.toHexString(temp))
    }

    return md5Str.toString()
}


val curProcessName: String?
    /**
     * 获取当前进程名称
     */
    get() {
        // Once set, the name is returned without locking.
        if (currentProcessName != null) {
            return currentProcessName
        }

        synchronized(lock) {
            currentProcessName = ProcessUtils.getProcessName()
        }


        return currentProcessName
    }

fun getDataMd5(str: String): String {
    try {
        // 采用MD5 128位
        //具有不可逆转换性
        val md5: MessageDigest = MessageDigest.getInstance("MD5");
        val dataBytes = str.toByteArray(Charsets.UTF_8);
        md5.update(dataBytes)
        // 采用十六进制
        val md5Bytes: ByteArray = md5.digest();
        return bytesToHex(md5Bytes)
    } catch (e: Exception) {
        ALog.e("core", e.toString())
        // On failure the error is logged and an empty string is returned instead of an exception.
        return ""
    }
}

fun getForeGroundType(context: Context): ForegroundType {

    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val appProcesses: List<ActivityManager.RunningAppProcessInfo>? = activityManager.runningAppProcesses
    appProcesses?.apply {
        if (this.size > 0) {
            for (i in this.indices) {
                if (this[i] != null && this[i]!!.processName == context.packageName) {
                    // Only IMPORTANCE_BACKGROUND counts as background; every other importance
                    // level is reported as foreground.
                    return if (this[i]!!.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                        ForegroundType.TYPE_BACKGROUND
                    } else {
                        ForegroundType.TYPE_FOREGROUND
                    }
                }
            }
        }
    };

    // Reached when the list is null or empty, or has no entry for this package.
    return ForegroundType.TYPE_UN_KNOW
}

fun getFirstLaunchType(context: Context): FirstStartType {
    if (!ProcessUtils.isMainProcess()) {
        return FirstStartType.em_notFirstStart; //主进程才需要启动
    }

    val sharedPreferences = context.getSharedPreferences(PREF_XAPM, Context.MODE_PRIVATE);
    if (sharedPreferences == null) {
        return FirstStartType.em_unKnow;
    }

    // A missing key defaults to true, so until setEverLaunched runs, each main-process call
    // reports a first start.
    val res = sharedPreferences.getBoolean(KEY_FIRST_LAUNCH, true);
    if (res) {
        return FirstStartType.em_firstStart;
    }

    return FirstStartType.em_notFirstStart;
}


fun setEverLaunched(context: Context) {
    val sharedPreferences = context.getSharedPreferences(PREF_XAPM, Context.MODE_PRIVATE);

    if (sharedPreferences != null) {
        val editor = sharedPreferences.edit();
        editor?.putBoolean(KEY_FIRST_LAUNCH, false);
        editor?.apply();//异步应用
    }
}

const val PREF_XAPM = "pref_xapm";
const val KEY_FIRST_LAUNCH = "first_launch";
