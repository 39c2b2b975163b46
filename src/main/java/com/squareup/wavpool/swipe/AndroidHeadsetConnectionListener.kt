package com.squareup.wavpool.swipe

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.Observable
import javax.inject.Inject

/** [HeadsetConnectionListener] on Android's headset plug broadcast (sticky: its last state comes first). */
class AndroidHeadsetConnectionListener @Inject constructor(
  private val application: Application,
) : HeadsetConnectionListener {
  override val headsetConnection: Observable<HeadsetConnection> = Observable.create { emitter ->
    val receiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        emitter.onNext(intent.toHeadsetConnection())
      }
    }
    val sticky = application.registerReceiver(receiver, IntentFilter(Intent.ACTION_HEADSET_PLUG))
    // Nothing was ever plugged in since boot: no sticky broadcast, and the jack is empty.
    if (sticky == null) emitter.onNext(HeadsetConnection(isConnected = false, hasMicrophone = false))
    emitter.setCancellable { application.unregisterReceiver(receiver) }
  }

  private fun Intent.toHeadsetConnection() = HeadsetConnection(
    isConnected = getIntExtra("state", 0) == 1,
    hasMicrophone = getIntExtra("microphone", 0) == 1,
  )
}
