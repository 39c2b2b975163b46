package com.squareup.squarewave.library

import android.app.Application
import android.telephony.TelephonyManager
import com.squareup.badbus.BadEventSink
import com.squareup.thread.executor.MainThread
import com.squareup.wavpool.swipe.SwipeBus

/** The squarewave library: it decodes what an audio (headset-jack) reader sends into swipes. */
interface SquarewaveLibraryComponent {
  /** What the library takes from the app that holds it. */
  interface ParentComponent {
    /** Where decoded swipes go. */
    fun swipeBus(): SwipeBus

    fun badEventSink(): BadEventSink

    fun application(): Application

    fun mainThread(): MainThread

    /** Decoding pauses while a call holds the audio. */
    fun telephonyManager(): TelephonyManager?
  }
}
