/*
 * Stand-in for the squarewave library's native decoder (magnetic stripe signals recorded from an
 * audio reader), which is not in the tree: it tells a recording with a signal from silence and
 * reports a signal as a swipe it could not read.
 */
package com.squareup.squarewave.library

import android.telephony.TelephonyManager
import com.squareup.cdx.payment.SwipeEvent
import javax.inject.Inject
import kotlin.math.abs

class RealSquarewaveLibraryFactory @Inject constructor(
  private val parent: SquarewaveLibraryComponent.ParentComponent,
) : SquarewaveLibraryFactory {
  override fun create(): SquarewaveLibrary = object : SquarewaveLibrary {
    @Suppress("DEPRECATION")
    override fun decode(samples: ShortArray) {
      val inCall = parent.telephonyManager()?.let { it.callState != TelephonyManager.CALL_STATE_IDLE } ?: false
      if (inCall || samples.none { abs(it.toInt()) > NOISE_FLOOR }) return
      parent.mainThread().execute { parent.swipeBus().post(SwipeEvent.FailedSwipe) }
    }
  }

  private companion object {
    /** Below this a sample is the line's noise, not a reader's signal. */
    const val NOISE_FLOOR = 1024
  }
}
