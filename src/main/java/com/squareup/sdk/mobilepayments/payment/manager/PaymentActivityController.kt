package com.squareup.sdk.mobilepayments.payment.manager

import android.app.Activity
import android.content.Context
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.ui.model.resources.TextModel
import java.util.Locale
import javax.inject.Inject
import shadow.com.squareup.Card

/**
 * Controls the state of the [MobilePaymentsSdkPaymentActivity] in tandem with the payment workflow.
 */
@SingleIn(AppScope::class)
class PaymentActivityController @Inject constructor() {
  /**
   * Handler for when the [MobilePaymentsSdkPaymentActivity] is canceled.
   */
  var cancelHandler: (() -> Unit)? = null

  /**
   * Handler for when results are received for manual card entry.
   */
  var manualEntryResultHandler: ((Card?, Boolean) -> Unit)? = null

  private var activity: Activity? = null
  /**
   * True once a finish was requested here, so the pause while finishing is not reported as a
   * cancel; reset on destroy.
   */
  private var expectingFinish = false
  /**
   * Stops a second launch between start() and onActivityCreated.
   */
  private var activityScheduledToStart = false

  // Card entry requested before the payment activity was created.
  internal var pendingCardEntry: PendingCardEntry? = null

  fun onActivityCreated(activity: Activity) {
    this.activity = activity
    // A card entry queued before the activity existed is started now, then cleared so it runs
    // once.
    pendingCardEntry?.let { pending ->
      startCardEntry(activity, pending.amount, pending.breakdown, pending.locale)
      pendingCardEntry = null
    }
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

  fun startCardEntry(
    context: Context,
    amount: String,
    breakdown: TextModel<CharSequence>,
    locale: Locale
  ) {
    activity.let { activity ->
      if (activity != null) {
        MobilePaymentsSdkCardEntryActivity.start(
          activity,
          amount,
          breakdown.evaluate(activity).toString(),
          locale
        )
      } else {
        // Only the latest request is kept; a newer one replaces any pending entry.
        pendingCardEntry = PendingCardEntry(amount, breakdown, locale)
        if (!activityScheduledToStart) {
          startActivityIfNotRunning(context)
        }
      }
    }
  }

  /**
   * Called with results from the Android activity for card entry.
   */
  fun onCardEntryResult(cardEntered: Card?, timeout: Boolean) {
    manualEntryResultHandler?.invoke(cardEntered, timeout)
  }

  fun finishPaymentActivityIfRunning() {
    expectingFinish = true
    activity?.finish()
    // Cleared at once so a later start is not blocked while the old activity is still being
    // destroyed.
    activity = null
  }

  fun startActivityIfNotRunning(context: Context) {
    if (!activityScheduledToStart && activity == null) {
      activityScheduledToStart = true
      MobilePaymentsSdkPaymentActivity.start(context)
    }
  }

  internal class PendingCardEntry(
    val amount: String,
    breakdown: TextModel<CharSequence>,
    val locale: Locale
  ) {
    val breakdown: TextModel<CharSequence> = breakdown
  }
}
