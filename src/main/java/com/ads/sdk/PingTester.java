/*
 * Runs the system ping command and reports the average round-trip time through PingCallback. ping
 * builds the command with clamped count and timeout, then runs runPing on the calling thread or on
 * ThreadPool.EXECUTOR. runPing sums every "time=… ms" value in the output and rounds the mean up.
 * In sync mode the callback is called directly. Otherwise the result goes as a Message to a
 * main-looper Handler, with what 0 for unreachable and what 1 for a latency carried in arg1.
 */
package com.ads.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baselib.utils.ThreadPool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 执行ping测试，回调平均延迟
 */
public class PingTester {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A single static handler serves all asynchronous pings, so the callback travels in msg.obj
     * rather than being captured.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 42552, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Messages without a callback are dropped.
            if (msg.obj == null) return;
            switch (msg.what) {
                case 0:
                    ((PingCallback) msg.obj).onUnreachable();
                    break;
                case 1:
                    ((PingCallback) msg.obj).onLatency(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    public interface PingCallback {
        void onLatency(int latency);

        void onUnreachable();
    }

    public static void ping(PingCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 42548, new Class[]{PingCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults: asynchronous, host read from the filesgo.ping_host system property, 3 packets
        // and a 3-second deadline.
        ping(false, System.getProperty("filesgo.ping_host", ""), 3, 3, callback);
    }

    public static void ping(boolean sync, String address, int count, int timeout, PingCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(sync ? (byte) 1 : (byte) 0), address, new Integer(count), new Integer(timeout), callback}, null, changeQuickRedirect, true, 42550, new Class[]{Boolean.TYPE, String.class, Integer.TYPE, Integer.TYPE, PingCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Count values outside 1..5 become 3 (0 or 9 gives 3); timeout values outside 0..5 become
        // 5 (-1 or 8 gives 5).
        count = count < 1 || count > 5 ? 3 : count;
        timeout = timeout < 0 || timeout > 5 ? 5 : timeout;
        // -c sets the packet count and -w the overall deadline in seconds; the address is appended
        // as given.
        final String pingCmd = "ping -c " + count + " -w " + timeout + " " + address;
        Runnable r = () -> runPing(pingCmd, sync, callback);
        if (sync) {
            r.run();
        } else {
            // In asynchronous mode, the call returns before the ping starts.
            ThreadPool.EXECUTOR.execute(r);
        }
    }

    private static void runPing(String pingCmd, boolean sync, PingCallback callback) {
        if (PatchProxy.proxy(new Object[]{pingCmd, new Byte(sync ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 42551, new Class[]{String.class, Boolean.TYPE, PingCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Process process = null;
        BufferedReader reader = null;
        float time = 0;
        int parseCount = 0;

        try {
            process = Runtime.getRuntime().exec(pingCmd);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String tmp;
            while ((tmp = reader.readLine()) != null) {
                for (String s : tmp.split("\n")) {
                    if (s.contains("time=")) {
                        // Adding 5 skips the "time=" prefix. Example: "64 bytes … time=12.3 ms"
                        // yields the substring "12.3", which parses to 12.3.
                        int now = s.indexOf("time=") + 5;
                        parseCount++;
                        // If "ms" does not follow, end is -1 and substring throws; that ends
                        // reading, and the values summed so far are kept.
                        int end = s.indexOf("ms", now);
                        String thisTime = s.substring(now, end).trim();
                        time += Float.parseFloat(thisTime);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and exception, so the child process is always destroyed and the
            // reader closed before any result is reported.
            if (process != null) {
                process.destroy();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 读取中途出错时按已解析的结果计算
        if (parseCount == 0 || time <= 0) {
            // The sync flag decides the path here too: a direct call on the current thread, or a
            // what-0 message to the main handler.
            if (sync) {
                callback.onUnreachable();
            } else {
                mainHandler.sendMessage(mainHandler.obtainMessage(0, callback));
            }
            return;
        }

        // The mean is rounded up: 10.2 + 11.5 + 12.1 = 33.8, divided by 3 is 11.27, which becomes
        // 12.
        int latency = (int) Math.ceil(time / (float) parseCount);
        if (sync) {
            callback.onLatency(latency);
        } else {
            // obtainMessage(what 1, arg1 latency, arg2 unused, obj callback) matches the case 1
            // branch of the handler.
            mainHandler.sendMessage(mainHandler.obtainMessage(1, latency, 0, callback));
        }
    }

}
