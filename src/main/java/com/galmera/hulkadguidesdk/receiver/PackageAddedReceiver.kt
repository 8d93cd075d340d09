/*
 * Listens for package-install broadcasts while HulkAdSdk reports itself enabled and hands each new
 * package name to NotOpenedPackageTracker. register attaches one receiver to the Application at
 * runtime, and onReceive does the filtering and prefix stripping.
 */
package com.galmera.hulkadguidesdk.receiver

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.common.base.Strings
import com.galmera.hulkadguidesdk.HulkAdSdk

class PackageAddedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The enabled check runs before any work, so broadcasts that arrive while the SDK is off
        // are dropped, not queued.
        if (!HulkAdSdk.isEnabled()) return

        try {
            if (context != null && intent != null) {
                if (Intent.ACTION_PACKAGE_ADDED == intent.action) {
                    val packageId = intent.dataString
                    if (Strings.isNullOrEmpty(packageId)) {
                        return
                    }
                    // strip the "package:" scheme prefix
                    val packageName = packageId!!.substring(8)
                    // For a dataString of "package:com.example.app", substring(8) leaves
                    // "com.example.app".
                    val tracker = NotOpenedPackageTracker(context)
                    tracker.track(packageName)
                }
            }
        } catch (e: Throwable) {
            //ignore
        }
    }

    companion object {

        @JvmStatic
        fun register(app: Application) {
            try {
                val filter = IntentFilter()
                filter.addAction(Intent.ACTION_PACKAGE_ADDED)
                // Package broadcasts carry a "package:" data URI, and a filter without a data
                // scheme matches only intents without data, so this line is required for delivery.
                filter.addDataScheme("package")

                app.registerReceiver(PackageAddedReceiver(), filter)
            } catch (e: Throwable) {
                //ignore
            }

        }
    }

}
