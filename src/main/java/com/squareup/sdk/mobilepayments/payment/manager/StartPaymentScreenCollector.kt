/*
 * Receives each screen rendered by a payment started through startPayment and steers the runner's
 * payment activity controller to match it. For each screen it first replaces the cancel handler,
 * then either finishes or starts the payment activity, or opens card entry for manual entry. It
 * runs in the payment's scope, so it stops when the payment finishes.
 */
package com.squareup.sdk.mobilepayments.payment.manager

import android.content.Context
import com.squareup.sdk.mobilepayments.payment.PromptMode
import com.squareup.sdk.mobilepayments.payment.manager.PaymentWorkflowRunner.Properties.StartPaymentProperties
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.ManualEntryScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.PaymentPromptScreen
import kotlinx.coroutines.flow.FlowCollector

internal class StartPaymentScreenCollector(
  private val runner: RealPaymentWorkflowRunner,
  private val props: StartPaymentProperties,
  private val context: Context
) : FlowCollector<MobilePaymentsSdkScreen> {
  override suspend fun emit(value: MobilePaymentsSdkScreen) {
    with(runner.activityController) {
      // Replaced on every screen; a screen with no cancel action sets it to null, dropping the
      // previous screen's handler.
      cancelHandler = value.cancel?.onCancel
      when (value) {
        is PaymentPromptScreen -> {
          // Cleared before choosing between a custom prompt and the payment activity.
          MobilePaymentsSdkCardEntryActivity.clearRunningActivity()
          if (props.promptParameters.mode == PromptMode.CUSTOM) {
            // A custom prompt is shown by the app, so the payment activity is closed.
            runner.activityController.finishPaymentActivityIfRunning()
          } else if (runner.isPaymentWorkflowRunning()) {
            runner.activityController.startActivityIfNotRunning(
              context
            )
          }
        }
        is ManualEntryScreen -> {
          // Set before card entry starts so the result handler is in place when entry completes.
          runner.activityController.manualEntryResultHandler = value.onResult
          runner.activityController.startCardEntry(
            context,
            value.amount,
            value.breakdown,
            value.locale
          )
        }
        else -> {
          // Every other screen is shown in the payment activity, started only while a payment is
          // registered.
          if (runner.isPaymentWorkflowRunning()) {
            runner.activityController.startActivityIfNotRunning(
              context
            )
          }
        }
      }
    }
  }
}
