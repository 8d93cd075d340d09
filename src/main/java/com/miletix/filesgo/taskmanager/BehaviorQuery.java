/*
 * Reads the behavior table exposed through BehaviorContract.BEHAVIOR_URI, either as a list of
 * package names or as a map from package name to its is_checked value. A null context or any
 * failure during the query gives null, while a table with no rows gives an empty collection, so
 * callers can tell errors from an empty table. The two predicates work on a map from
 * getBehaviorCheckedMap and report whether a package is stored and whether its stored flag differs
 * from a given state.
 */
package com.miletix.filesgo.taskmanager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.miletix.filesgo.taskmanager.behavior.BehaviorContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BehaviorQuery {
    public static List<String> getBehaviorPackages(Context context) {
        if (context == null) {
            return null;
        } else {
            List packages = new ArrayList();
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = new String[]{"pkg_name"};
            Cursor cursor = null;

            List list = packages;
            try {
                cursor = contentResolver.query(BehaviorContract.BEHAVIOR_URI, projection, (String) null, (String[]) null, (String) null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        packages.add(cursor.getString(cursor.getColumnIndex("pkg_name")));
                    } while (cursor.moveToNext());

                    return list;
                } else {
                    return list;
                }
            } catch (Exception e) {
                // Any exception while querying or reading drops the partial list and returns null;
                // the finally block still closes the cursor.
                list = null;
                return list;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    public static HashMap<String, Integer> getBehaviorCheckedMap(Context context) {
        if (context == null) {
            return null;
        } else {
            HashMap<String, Integer> checkedMap = new HashMap();
            ContentResolver contentResolver = context.getContentResolver();
            String[] projection = new String[]{"pkg_name", "is_checked"};
            Cursor cursor = null;

            HashMap map = checkedMap;
            try {
                cursor = contentResolver.query(BehaviorContract.BEHAVIOR_URI, projection, (String) null, (String[]) null, (String) null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // If the provider returns the same package twice, the later row's value
                        // overwrites the earlier one.
                        checkedMap.put(cursor.getString(cursor.getColumnIndex("pkg_name")), cursor.getInt(cursor.getColumnIndex("is_checked")));
                    } while (cursor.moveToNext());

                    return map;
                } else {
                    return map;
                }
            } catch (Exception e) {
                map = null;
                return map;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * True only when the package is in the map and its stored value differs from isChecked written
     * as 1 or 0, so a stored 1 with isChecked false gives true. A null context, an empty name, or
     * a null or empty map gives false.
     */
    public static boolean isCheckStateChanged(Context context, String pkgName, boolean isChecked, HashMap<String, Integer> behaviorMap) {
        return context != null && !TextUtils.isEmpty(pkgName) && behaviorMap != null && !behaviorMap.isEmpty() ? containsPackage(context, pkgName, behaviorMap) && ((Integer)behaviorMap.get(pkgName)).intValue() != (isChecked ? 1 : 0) : false;
    }

    public static boolean containsPackage(Context context, String pkgName, HashMap<String, Integer> behaviorMap) {
        return context != null && !TextUtils.isEmpty(pkgName) && behaviorMap != null && !behaviorMap.isEmpty() ? behaviorMap.containsKey(pkgName) : false;
    }
}
