package com.squareup.squarewave.library

import android.app.Application
import android.telephony.TelephonyManager
import com.squareup.badbus.BadEventSink
import com.squareup.thread.executor.MainThread
import com.squareup.wavpool.swipe.SwipeBus

/** The audio reader's decoding library, as a graph of its own. */
interface SquarewaveLibraryComponent {
  /** What the library takes from the app. */
  interface ParentComponent {
    fun swipeBus(): SwipeBus

    fun badEventSink(): BadEventSink

    fun application(): Application

    fun mainThread(): MainThread

    fun telephonyManager(): TelephonyManager?
  }
}
