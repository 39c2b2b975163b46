package com.squareup.ui.internal.utils.debounce

import android.view.View

/**
 * Debounces view interactions until the events already posted to the main thread
 * have been processed. Can be toggled for unit tests.
 */
internal object Debouncers {

  /**
   * Volatile so each thread reads the latest state.
   */
  @Volatile private var enabled = true

  private val enableAgain = Runnable { enabled = true }

  /** For testing only. */
  fun setEnabledForTesting(enabled: Boolean) {
    // Passing false blocks every attempt, and nothing posts a reset.
    this.enabled = enabled
  }

  /**
   * Returns true if an event is allowed to go through for processing, and the debouncer
   * enters an internal wait until all posted events have been processed. If the
   * debouncer is already waiting, it will return false, and no event will take place.
   */
  fun attemptPerform(view: View): Boolean {
    // One flag serves every view, so an accepted event blocks interactions on all views until the
    // posted reset runs.
    if (!enabled) {
      // We're in a wait state, the view has been debounced and can't proceed with any
      // interaction
      return false
    }

    // We can process this event!
    // Enter the idle wait
    enabled = false
    // Post a runnable that flips the enabled state back to true, so this debouncer
    // resets once the events already queued on the main thread have gone through
    view.post(enableAgain)

    return true
  }
}
