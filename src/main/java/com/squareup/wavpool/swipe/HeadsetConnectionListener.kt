package com.squareup.wavpool.swipe

import io.reactivex.Observable

/** Whether a headset (or an audio reader) is plugged into the headphone jack. */
interface HeadsetConnectionListener {
  /** The current value at once, then each change. */
  val headsetConnected: Observable<Boolean>
}
