package com.galmera.hulkadguidesdk.receiver;

/** The screen an install was started from. */
public enum InstallSource {
    FROM_AD_DOWNLOAD_PACKAGES_ACTIVITY,
    FROM_DOWNLOADED_DIALOG_ACTIVITY
}
