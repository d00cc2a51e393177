/*
 * Android service that logs each bind and returns the binder from IpcBinderHolder.instance, read
 * once when the service is created, ignoring the intent.
 */
package us.zoom.zapp.ipc.aidl

import android.app.Service
import android.content.Intent
import android.os.IBinder
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.IpcBinderHolder

class ZappInfoService : Service() {
    companion object {
        private const val TAG = "ZappInfoService"
    }

    private val binder = IpcBinderHolder.instance

    override fun onBind(intent: Intent?): IBinder? {
        ZMLog.i(TAG, "onBind")
        return binder
    }
}
