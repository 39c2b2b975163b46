package com.squareup.cardreader

import javax.inject.Inject

/** Whether a failed magstripe swipe is kept from the app (some readers report noise as failed swipes). */
interface MagSwipeFailureFilter {
  fun shouldFilterMagSwipeFailure(): Boolean

  class NeverFilterMagSwipeFailures @Inject constructor() : MagSwipeFailureFilter {
    override fun shouldFilterMagSwipeFailure(): Boolean = false
  }
}
