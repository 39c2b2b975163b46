package com.squareup.core.location.providers

import android.location.LocationManager
import android.location.OnNmeaMessageListener
import android.os.Build
import androidx.annotation.RequiresApi
import com.squareup.thread.executor.Executors

/**
 * Keyed by the caller's listener so that removal can find the platform wrapper that was registered
 * for it.
 */
private val listeners: MutableMap<NMEAEventListener, Any> = mutableMapOf()
private val nmeaThreadExecutor = Executors.newSingleThreadExecutor("NMEAListenerThread")

/**
 * Adds an NMEA listener.
 *
 * This is a modified version of [addNmeaListener] to include a
 * custom listener interface that delegates callbacks to a background thread.
 */
@RequiresApi(Build.VERSION_CODES.N)
fun LocationManager.addNmeaListener(listener: NMEAEventListener) {
  // Each platform callback is handed to one background thread, so the listener's calls run one at
  // a time and in order.
  val nmeaListener = OnNmeaMessageListener { message, timestamp ->
    nmeaThreadExecutor.submit(Runnable { listener.onNmeaMessage(message, timestamp) })
  }
  listeners[listener] = nmeaListener
  addNmeaListener(nmeaListener)
}

/**
 * Removes the given NMEA listener added through [LocationManager.addNmeaListener].
 */
@RequiresApi(Build.VERSION_CODES.N)
fun LocationManager.removeNmeaListener(listener: NMEAEventListener) {
  // Removing a listener that was never added, or was already removed, does nothing.
  listeners.remove(listener)?.let { removeNmeaListener(it as OnNmeaMessageListener) }
}
