package com.miletix.filesgo.ui.main.dialog;

/** The share of the coin tasks: WXEntryActivity posts its ShareEvent when a share not from the campaign page comes back. */
public class ShareDialog {

    /** Carries no data: a WeChat share came back. */
    public static class ShareEvent {
    }
}
