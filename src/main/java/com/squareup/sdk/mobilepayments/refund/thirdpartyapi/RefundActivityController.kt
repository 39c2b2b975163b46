/*
 * Tracks the single refund activity and any pending launch so repeated screens start it only once.
 * Finishes started here set expectingFinish, so only other finishing pauses invoke cancelHandler.
 */
package com.squareup.sdk.mobilepayments.refund.thirdpartyapi

import android.app.Activity
import android.content.Context
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import javax.inject.Inject

@SingleIn(LoggedInScope::class)
class RefundActivityController @Inject constructor() {
  private var activity: Activity? = null
  /**
   * Set when a launch is requested and cleared in onActivityCreated, which blocks duplicate
   * launches in between.
   */
  private var activityScheduledToStart = false
  var cancelHandler: (() -> Unit)? = null
  private var expectingFinish = false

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
    // Clears the flag set by finishActivityIfRunning once that finish completes.
    expectingFinish = false
  }

  fun finishActivityIfRunning() {
    expectingFinish = true
    activity?.finish()
    activity = null
  }

  fun startActivityIfNotRunning(context: Context) {
    if (!activityScheduledToStart) {
      if (activity == null) {
        activityScheduledToStart = true

        MobilePaymentsSdkRefundActivity.start(context)
      }
    }
  }
}
