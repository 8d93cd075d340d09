/*
 * Finds the name of the running process and compares it with the package name to tell the main
 * process from the others.
 */
package com.ads.sdk;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ProcessUtils {

    /** The current process name: Application.getProcessName() on API 28+, else /proc/self/cmdline, else the package name. */
    public static String getProcessName() {
        String name = null;
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        }
        if (TextUtils.isEmpty(name)) {
            name = readCmdline();
        }
        // When both sources come back empty, the package name is returned, so isMainProcess then
        // reports the main process.
        return TextUtils.isEmpty(name) ? AppEnv.getContext().getPackageName() : name;
    }

    public static boolean isMainProcess() {
        return AppEnv.getContext().getPackageName().equals(getProcessName());
    }

    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            // A single read of up to 256 bytes. The file separates arguments with NUL bytes, so
            // the name is the bytes before the first NUL. A read of -1 skips the loop and yields
            // an empty string.
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }
}
