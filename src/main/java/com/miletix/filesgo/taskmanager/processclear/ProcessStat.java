/*
 * Builds lists of running app processes, each tagged with the package that owns it. listProcesses
 * scans /proc for processes forked by the same zygote as this app, or on arm64 by a second zygote,
 * reading uid and parent through hidden Process methods and the name from cmdline.
 * listServiceProcesses takes processes from ActivityManager's running services instead. Both pass
 * each process to resolvePackageName, which drops processes whose package is hidden or cannot be
 * found, and the remaining helpers read single values from /proc files with a fallback on failure.
 */
package com.miletix.filesgo.taskmanager.processclear;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Process;
import android.text.TextUtils;

import com.baselib.utils.SystemPropUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ProcessStat {
    public String packageName;
    public String processName;
    public int pid;
    public int uid;
    /**
     * Set only by listServiceProcesses; stays 0 for processes found in /proc.
     */
    public long activeSince = 0L;
    /**
     * listProcesses stores the score from mapOomAdjToScore here, not the raw adjustment; service
     * entries keep the -10000 default.
     */
    public int oomAdj = -10000;
    /**
     * Both are looked up by reflection on first use and then reused for later calls.
     */
    private static Method getUidForPidMethod = null;
    private static Method getParentPidMethod = null;

    public static List<ProcessStat> listProcesses(Context context, PackageManager pm, HashSet<String> hiddenPackages, HashMap<Integer, HashSet<String>> uidPackageMap) {
        System.currentTimeMillis();
        // The parent of this app's process is the zygote that forked it; if that cannot be read,
        // the method returns an empty list at once.
        int thisParentPid = getParentPid(Process.myPid());
        if (thisParentPid <= 0) {
            return Collections.emptyList();
        } else {
            ArrayList procs = new ArrayList(50);
            File root = new File("/proc");
            // Null when /proc cannot be listed; numeric entry names are process ids.
            String[] files = root.list();
            if (files == null) {
                return procs;
            } else {
                boolean isArm64 = isArm64Device();
                int grandParentPid = -1;
                String[] array = files;
                int length = files.length;

                for(int index = 0; index < length; ++index) {
                    String file = array[index];
                    if (!TextUtils.isEmpty(file)) {
                        if (TextUtils.isDigitsOnly(file)) {
                            try {
                                int pid = Integer.parseInt(file);
                                int uid = getUidForPid(pid);
                                int parentPid = getParentPid(pid);
                                // On 64-bit devices, remember the root zygote process
                                if (isArm64 && grandParentPid < 1 && uid == 0 && parentPid == 1 && pid != thisParentPid) {
                                    // Only the first root-owned child of init whose command line
                                    // starts with zygote, other than this app's zygote, is kept,
                                    // and that process is not itself reported.
                                    String processName = getCmdline(pid);
                                    if (!TextUtils.isEmpty(processName) && processName.toLowerCase(Locale.US).startsWith("zygote")) {
                                        grandParentPid = pid;
                                        continue;
                                    }
                                }

                                // Reduced, the test accepts a process whose parent is this app's
                                // zygote, or the remembered second zygote once one has been found,
                                // and whose uid is above 0. Root processes and failed uid lookups,
                                // which return -1, are left out.
                                if ((parentPid == thisParentPid || (grandParentPid <= 0 || parentPid == grandParentPid) && grandParentPid >= 1) && uid >= 0 && uid != 0) {
                                    String cmdline = getCmdline(pid);
                                    if (!TextUtils.isEmpty(cmdline)) {
                                        System.currentTimeMillis();
                                        // Processes whose package cannot be found or is hidden are
                                        // dropped here.
                                        String packageName = resolvePackageName(pm, uid, cmdline, uidPackageMap, hiddenPackages);
                                        if (!TextUtils.isEmpty(packageName)) {
                                            ProcessStat ps = new ProcessStat();
                                            ps.uid = uid;
                                            ps.pid = pid;
                                            ps.packageName = packageName;
                                            ps.processName = cmdline;
                                            ps.oomAdj = getOomAdj(pid);
                                            procs.add(ps);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                return procs;
            }
        }
    }

    /**
     * At most 256 services are requested, and one entry is made per service, so a process running
     * several services appears several times.
     */
    public static List<ProcessStat> listServiceProcesses(Context context, PackageManager pm, HashSet<String> hiddenPkg, HashMap<Integer, HashSet<String>> uidPackageMap) {
        ActivityManager am = (ActivityManager)context.getSystemService("activity");
        ArrayList procs = new ArrayList(50);
        if (am == null) {
            return procs;
        } else {
            List services = null;

            try {
                services = am.getRunningServices(256);
            } catch (Exception e) {
            }

            if (services == null) {
                return procs;
            } else {
                Iterator iterator = services.iterator();

                while(iterator.hasNext()) {
                    ActivityManager.RunningServiceInfo service = (ActivityManager.RunningServiceInfo)iterator.next();
                    // A pid of 0 or less means the service has no running process.
                    if (service.pid <= 0) {
                        continue;
                    }

                    ProcessStat ps = new ProcessStat();
                    ps.processName = service.process;
                    ps.activeSince = service.activeSince;
                    ps.uid = service.uid;
                    ps.pid = service.pid;
                    ps.packageName = resolvePackageName(pm, ps.uid, ps.processName, uidPackageMap, hiddenPkg);
                    if (!TextUtils.isEmpty(ps.packageName)) {
                        procs.add(ps);
                    }
                }
                return procs;
            }

        }
    }

    private static boolean isArm64Device() {
        // Falls back to armeabi when the property is unset, which counts as not arm64.
        String abi = SystemPropUtils.get("ro.product.cpu.abi", "armeabi");
        return !TextUtils.isEmpty(abi) && abi.toLowerCase(Locale.US).startsWith("arm64");
    }

    public static native long getPss(int pid, long[] outValues);

    /**
     * Candidates are the uid's packages, taken from uidPackageMap when it is given and from
     * PackageManager otherwise. rowPkgs keeps the full set, while hidden packages are removed from
     * the candidates; in the map case they are also removed from the set stored in the map itself.
     * A process named after a hidden package, or whose name before ':' is a hidden package, gives
     * null. Otherwise the first candidate whose own name, or one of whose activities or services,
     * matches the process name wins.
     */
    public static String resolvePackageName(PackageManager pm, int uid, String processName, HashMap<Integer, HashSet<String>> uidPackageMap, HashSet<String> hiddenPkg) {
        HashSet rowPkgs = new HashSet();
        HashSet packages = null;
        String[] tmpPackages;
        int count;
        if (uidPackageMap == null) {
            tmpPackages = pm.getPackagesForUid(uid);
            if (tmpPackages != null && tmpPackages.length > 0) {
                packages = new HashSet();

                for(int i = 0; i < tmpPackages.length; ++i) {
                    packages.add(tmpPackages[i]);
                }

                rowPkgs.addAll(packages);
                packages.removeAll(hiddenPkg);
                if (packages.isEmpty()) {
                    return null;
                }

                tmpPackages = new String[packages.size()];
                packages.toArray(tmpPackages);
            }
        } else {
            packages = uidPackageMap.get(uid);
            if (packages == null) {
                return null;
            }

            rowPkgs.addAll(packages);
            packages.removeAll(hiddenPkg);
            if (packages.isEmpty()) {
                return null;
            }

            tmpPackages = new String[packages.size()];
            packages.toArray(tmpPackages);
        }

        if (tmpPackages != null && tmpPackages.length != 0) {
            // A process named exactly after a candidate that is not hidden passes on and is
            // matched by name in the loop below.
            if (rowPkgs.contains(processName) && hiddenPkg.contains(processName)) {
                return null;
            } else {
                // 58 is the character ':', which separates a package from a private process
                // suffix. For example, uid packages {com.a, com.b}, hidden {com.b} and process
                // com.b:svc give the prefix com.b, which is hidden, so the result is null.
                count = processName.indexOf(58);
                if (count > 0) {
                    String runnning = processName.substring(0, count);
                    if (rowPkgs.contains(runnning)) {
                        if (hiddenPkg.contains(runnning)) {
                            return null;
                        }

                        return runnning;
                    }
                }

                for(int n = 0; n < tmpPackages.length; ++n) {
                    if (tmpPackages[n] != null) {
                        if (tmpPackages[n].equals(processName)) {
                            return tmpPackages[n];
                        }

                        try {
                            // Flags 5 are GET_ACTIVITIES plus GET_SERVICES, so components that run
                            // in a custom process can be matched.
                            PackageInfo pi = pm.getPackageInfo(tmpPackages[n], 5);
                            ActivityInfo[] activities = pi.activities;
                            int j;
                            if (activities != null) {
                                for(j = 0; j < activities.length; ++j) {
                                    if (processName.equals(activities[j].processName)) {
                                        return tmpPackages[n];
                                    }
                                }
                            }

                            ServiceInfo[] services = pi.services;
                            if (services != null) {
                                for(j = 0; j < services.length; ++j) {
                                    if (processName.equals(services[j].processName)) {
                                        return tmpPackages[n];
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Calls the hidden Process.getUidForPid; any failure, such as the method being absent or
     * blocked, returns -1.
     */
    public static int getUidForPid(int pid) {
        try {
            if (getUidForPidMethod == null) {
                getUidForPidMethod = Process.class.getDeclaredMethod("getUidForPid", new Class[]{Integer.TYPE});
                getUidForPidMethod.setAccessible(true);
            }

            Object op = getUidForPidMethod.invoke((Object)null, new Object[]{pid});
            return ((Integer)op).intValue();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Reads the first line of /proc/<pid>/oom_adj and maps it through mapOomAdjToScore. A pid
     * below 1, a missing or empty file, or an unparseable value maps the sentinel -10000 instead
     * and gives 500.
     */
    public static int getOomAdj(int pid) {
        if (pid < 1) {
            return mapOomAdjToScore(-10000);
        } else {
            BufferedReader br = null;

            int defaultAdj;
            try {
                File file = new File("/proc/" + pid + "/oom_adj");
                br = new BufferedReader(new FileReader(file));
                String value = br.readLine();
                int oomAdj = Integer.parseInt(value.trim());
                int score = mapOomAdjToScore(oomAdj);
                return score;
            } catch (Exception e) {
                defaultAdj = -10000;
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                    }
                }

            }

            return mapOomAdjToScore(defaultAdj);
        }
    }

    public static String getCmdline(int pid) {
        if (pid < 1) {
            return null;
        } else {
            BufferedReader br = null;

            String cmdline;
            try {
                // The kernel separates arguments with NUL characters. trim strips those at the
                // ends, so a bare process name comes back as plain text, but extra arguments stay
                // joined by NULs. A failure or an empty file gives null.
                File file = new File("/proc/" + pid + "/cmdline");
                br = new BufferedReader(new FileReader(file));
                String value = br.readLine();
                cmdline = value.trim();
                return cmdline;
            } catch (Exception e) {
                cmdline = null;
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                    }
                }

            }

            return cmdline;
        }
    }

    /**
     * Calls the hidden Process.getParentPid; returns -1 on any failure.
     */
    public static int getParentPid(int pid) {
        try {
            if (getParentPidMethod == null) {
                getParentPidMethod = Process.class.getDeclaredMethod("getParentPid", new Class[]{Integer.TYPE});
                getParentPidMethod.setAccessible(true);
            }

            Object op = getParentPidMethod.invoke((Object)null, new Object[]{pid});
            return ((Integer)op).intValue();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns field 22 of /proc/<pid>/stat as a long, which the kernel defines as the process
     * start time in clock ticks after boot. It returns 0 when the file is missing, when the line
     * has fewer than 22 space-separated fields, or when the value does not parse.
     */
    public static final long getProcessCpuTime(int pid) {
        long procCpuTime = 0L;
        String s = "/proc/" + pid + "/stat";
        FileInputStream is = null;

        try {
            is = new FileInputStream(s);
        } catch (FileNotFoundException e) {
        }

        if (is != null) {
            InputStreamReader isr = null;

            try {
                isr = new InputStreamReader(is, StandardCharsets.UTF_8);
                BufferedReader reader = null;

                try {
                    reader = new BufferedReader(isr);

                    String line;
                    while((line = reader.readLine()) != null) {
                        String[] parts = line.trim().split(" ");
                        // Takes the 22nd field of the stat line
                        if (parts.length >= 22) {
                            Long fenmu = Long.valueOf(parts[21]).longValue();
                            procCpuTime = fenmu;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            } finally {
                if (isr != null) {
                    try {
                        isr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        return procCpuTime;
    }

    /**
     * Scores an adjustment: -32, the -10000 sentinel and anything 9 or above give 500; 5 to 8 give
     * 300; 3 and 4 give 230; everything lower, negatives included, gives 200. For example, 0 gives
     * 200 and 6 gives 300.
     */
    private static int mapOomAdjToScore(int oomAdj) {
        if (oomAdj != -32 && oomAdj != -10000 && oomAdj < 9) {
            return oomAdj >= 5 ? 300 : (oomAdj >= 3 ? 230 : 200);
        } else {
            return 500;
        }
    }
}
