/*
 * Holds string labels used as statistic page, card and source names, with "0" as the default
 * source.
 */
package com.miletix.filesgo.utils;

public class StatConstants {
    public static String junkResultPage = "JunkFilesResultPage";
    public static String junkCardShow = "JunkFileCardShow";
    public static String defaultSource = "0";
    public static String homePage = "HomePage";
}
