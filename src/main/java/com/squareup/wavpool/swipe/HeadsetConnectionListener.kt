package com.squareup.wavpool.swipe

import io.reactivex.Observable

/** Whether something is plugged into the headset jack, where an audio reader connects. */
interface HeadsetConnectionListener {
  /** The jack's state now, then each change. */
  val headsetConnection: Observable<HeadsetConnection>
}

/** What the headset jack holds: an audio reader needs a microphone line to talk back. */
data class HeadsetConnection(
  val isConnected: Boolean,
  val hasMicrophone: Boolean,
)
