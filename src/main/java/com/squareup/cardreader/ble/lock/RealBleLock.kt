package com.squareup.cardreader.ble.lock

import android.app.Application
import android.os.PowerManager
import com.squareup.cardreaders.CardreadersLifecycleListener
import javax.inject.Inject

/**
 * [BleLock] on a partial wake lock (the screen may go off, the link may not drop), one per reader
 * connection, taken only while the app is in the foreground: a reader the app is not showing does
 * not keep the device awake.
 */
class RealBleLock @Inject constructor(
  private val application: Application,
  private val lifecycleListener: CardreadersLifecycleListener,
) : BleLock {
  private var wakeLock: PowerManager.WakeLock? = null

  override val isHeld: Boolean @Synchronized get() = wakeLock?.isHeld == true

  @Synchronized override fun acquire() {
    if (isHeld || !lifecycleListener.isAppInForeground) return
    val powerManager = application.getSystemService(PowerManager::class.java) ?: return
    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG).apply {
      setReferenceCounted(false)
      acquire()
    }
  }

  @Synchronized override fun release() {
    wakeLock?.takeIf { it.isHeld }?.release()
    wakeLock = null
  }

  private companion object {
    const val TAG = "Sq:BleLock"
  }
}
