package com.squareup.sdk.mobilepayments.settings

import android.app.Activity
import android.content.Context
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import javax.inject.Inject

/**
 * Tracks [activity] and listens for paused events. When paused while finishing, [cancelHandler]
 * is invoked unless [finishActivityIfRunning] has been called since the last activity was destroyed.
 */
@SingleIn(AppScope::class)
class SettingsActivityController @Inject constructor() {

  /**
   * Called when the current settings activity is paused while finishing and that finish was
   * not requested through [finishActivityIfRunning].
   */
  var cancelHandler: (() -> Unit)? = null

  /**
   * Set when the finish is requested here and cleared on destroy, so a pause caused by that finish
   * does not invoke cancelHandler.
   */
  private var expectingFinish: Boolean = false
  private var activity: Activity? = null
  /**
   * Covers the gap between start() and onActivityCreated, when activity is still null, so repeated
   * renderings do not launch a second activity.
   */
  private var activityScheduledToStart: Boolean = false

  fun onActivityCreated(activity: Activity) {
    this.activity = activity
    activityScheduledToStart = false
  }

  fun onActivityPaused(isFinishing: Boolean) {
    if (!expectingFinish && isFinishing) {
      cancelHandler?.invoke()
    }
  }

  fun onActivityDestroyed() {
    // A newer activity may already be registered; only drop the reference if it is the one gone.
    if (activity?.isDestroyed != false) {
      activity = null
    }
    expectingFinish = false
  }

  fun finishActivityIfRunning() {
    expectingFinish = true
    activity?.finish()
    activity = null
  }

  fun startActivityIfNotRunning(context: Context) {
    if (!activityScheduledToStart && activity == null) {
      activityScheduledToStart = true
      MobilePaymentsSdkSettingsActivity.start(context)
    }
  }
}
