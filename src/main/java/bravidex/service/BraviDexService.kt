/*
 * A bound Android service that exposes a scanning engine through an IBraviDex binder. It starts
 * its own handler thread when created. Each request is forwarded as a numbered message to a
 * ScanHandler on that thread's looper, with the caller's callback as the message object and inputs
 * in a Bundle. Every new scan clears the handler's shared cancelled flag, and cancelScan sets it.
 * Bad input is reported at once via onScanFinished(-1, null) and no work is queued.
 */
package bravidex.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import bravidex.engine.AveScanInfo
import bravidex.engine.VdbInfo
import clean.PreferenceStore
import clean.ScanHandler
import clean.VdbInfoProvider
import com.didiglobal.booster.instrument.ShadowHandlerThread
import com.didiglobal.booster.instrument.ShadowThread
import java.io.File

class BraviDexService: Service() {
    private val scanThread = ShadowHandlerThread("ave-a", "\u200baveengine.service.BraviDexService")
    private lateinit var context: Context
    private lateinit var scanHandler: ScanHandler

    private val binder = EngineBinder()

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        // The thread must be started here, because the next line reads its looper to build the
        // handler.
        ShadowThread.setThreadName(scanThread, "\u200baveengine.service.BraviDexService").start()
        scanHandler = ScanHandler(context, scanThread.looper)
        // Message 1 is queued before any client can bind, so it runs ahead of every request.
        scanHandler.sendEmptyMessage(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This does not stop scanThread directly. It only queues message 99 to run on it 10000 ms
        // later.
        scanHandler.sendEmptyMessageDelayed(99, 10000)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    private inner class EngineBinder: IBraviDex.Stub() {
        override fun getEngineVersion(): Int {
            return 3
        }

        override fun getVirusDatabaseInfo(): VdbInfo {
            return VdbInfoProvider.get(context)
        }

        /**
         * Both values are stored, p1 is passed to the handler as message 2, and the result is
         * always true.
         */
        override fun init(p0: String?, p1: String?): Boolean {
            val ps = PreferenceStore.get(context)
            ps.put("cd", p0)
            ps.put("ck", p1)
            scanHandler.obtainMessage(2, p1).sendToTarget()
            return true
        }

        override fun setLogin(p0: String?, p1: String?) {
            // This writes straight into the "ave_pref" file and not through PreferenceStore.put.
            // apply() saves in the background.
            val editor = PreferenceStore.get(context).context
                .getSharedPreferences("ave_pref", Context.MODE_PRIVATE).edit()
            editor.putString("lgi", p0)
            editor.putString("lgt", p1)
            editor.apply()
        }

        override fun scanApp(p0: String?, p1: IScanCallback?) {
            if (p0 != null) {
                scanHandler.cancelled = false
                scanHandler.obtainMessage(4, p1).run {
                    data = Bundle()
                    data.putString("pn", p0)
                    sendToTarget()
                }
            } else {
                // runCatching discards any exception thrown by the remote callback, such as one
                // from a client that has gone away.
                p1?.runCatching { onScanFinished(-1, null) }
            }
        }

        override fun scanFile(p0: String?, p1: IScanCallback?) {
            if (TextUtils.isEmpty(p0)) {
                p1?.runCatching { onScanFinished(-1, null) }
                return
            }
            // The !! cannot fail here, since isEmpty above is true for null.
            val file = File(p0!!)
            if (!file.canRead()) {
                p1?.runCatching { onScanFinished(-1, null) }
                return
            }
            scanHandler.cancelled = false
            scanHandler.obtainMessage(5, p1).run {
                data = Bundle()
                data.putString("sp", p0)
                sendToTarget()
            }
        }

        override fun scanApps(p0: IScanCallback?) {
            scanHandler.cancelled = false
            scanHandler.obtainMessage(3, p0).sendToTarget()
        }

        /**
         * Only the flag is set. Any scan call made after this clears it again.
         */
        override fun cancelScan() {
            scanHandler.cancelled = true
        }

        override fun doCloudScan(p0: MutableList<AveScanInfo>?, p1: Int, p2: IScanCallback?) {
            if (p0.isNullOrEmpty()) {
                p2?.runCatching { onScanFinished(-1, null) }
                return
            }
            scanHandler.cancelled = false
            scanHandler.obtainMessage(6, p2).also {
                // The int argument goes in arg1 and the list goes in the Bundle under "sl".
                it.arg1 = p1
                it.data = Bundle()
                it.data.putParcelableArrayList("sl", p0 as ArrayList<AveScanInfo>)
            }.sendToTarget()
        }
    }
}
