package com.lib.feedback.ui;

/**
 * The feedback server is the maker's: its base URL (ending in "/") is the system property
 * "filesgo.feedback_url". Empty by default, so feedback is not sent.
 */
public class FeedbackConfig {

    public static String endPointPool() {
        return System.getProperty("filesgo.feedback_url", "");
    }

    public static String backUpEndPoint() {
        return "";
    }

    public static String codeKey() {
        return "";
    }
}
