package com.squareup.sdk.mobilepayments.refund.thirdpartyapi

import android.content.Context
import com.squareup.sdk.mobilepayments.refund.engine.InternalRefundParameters
import com.squareup.sdk.mobilepayments.refund.ui.RefundUiOutput
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import kotlinx.coroutines.flow.Flow

/**
 * The raw workflow logic runner for refunds.
 * Manages a single standalone Refund workflow hierarchy.
 */
internal interface RefundWorkflowRunner {
  /**
   * The stream of [MobilePaymentsSdkScreen] renderings for any currently-running
   * refund workflow.
   *
   * This stream will emit changes as they are made to the active refund workflow.
   */
  val renderings: Flow<MobilePaymentsSdkScreen>

  /**
   * True from startRefund until the workflow emits a Result. startRefund requires this to be
   * false.
   */
  fun isRefundWorkflowRunning(): Boolean
  /**
   * Start a new refund workflow with the supplied [InternalRefundParameters]
   * and result [onOutput].
   *
   * There can be only one refund workflow at a time; starting one while another
   * is already running throws [IllegalStateException].
   */
  fun startRefund(
    context: Context,
    props: InternalRefundParameters,
    onOutput: (RefundUiOutput) -> Unit
  )
}
