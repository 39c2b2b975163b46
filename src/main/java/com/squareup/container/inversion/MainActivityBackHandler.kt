package com.squareup.container.inversion

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import javax.inject.Inject

/** What back does when no screen of the activity handles it: the activity finishes. */
class MainActivityBackHandler @Inject constructor() {
  fun addMainActivityDefaultBackPressedCallback(activity: ComponentActivity) {
    activity.onBackPressedDispatcher.addCallback(activity, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        activity.finish()
      }
    })
  }
}
