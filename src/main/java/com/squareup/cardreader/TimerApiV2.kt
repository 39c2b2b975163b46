/*
 * Holds a reader's native timer api pointer. initialize creates it, and resetIfInitialized frees
 * it and clears it. Before initialize or after a reset, timerPointer throws IllegalStateException.
 */
package com.squareup.cardreader

import com.squareup.cardreader.lcr.SWIGTYPE_p_crs_timer_api_t
import com.squareup.cardreader.lcr.TimerNativeInterface

/** The native timer api that a reader's features run their timeouts on. */
internal class TimerApiV2(
  private val timerNative: TimerNativeInterface,
) : TimerPointerProvider, CanReset {
  private var pointer: SWIGTYPE_p_crs_timer_api_t? = null

  fun initialize() {
    pointer = timerNative.crs_timer_initialize()
  }

  override fun timerPointer(): SWIGTYPE_p_crs_timer_api_t =
    checkNotNull(pointer) { "Timer api not initialized" }

  override fun resetIfInitialized() {
    pointer?.let { timerNative.crs_timer_free(it) }
    pointer = null
  }
}
