package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.CollectingSwipeRendering
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.CompletedCollectingRefundData
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.EbtDestinationPinEntryInProgress
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.FatalErrorRendering
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.FetchingEbtEncryptionKeyRendering
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.FetchingEncryptionKey
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.ReadyForSwipe
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RefundDataCollected
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RefundFailed
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering.RefundPinEntryInProgress

/**
 * Maps each EBT destination state onto the engine-level rendering. Handlers pass through
 * unchanged, so cancel, digit and submit calls still reach the EBT workflow. RefundDataCollected
 * is a single object, so nothing from CompletedCollectingRefundData is carried over.
 */
internal fun EbtDestinationWorkflowRendering.toRendering(): RefundEngineRendering {
  // Used as an expression with no else branch, so every subtype must be listed here for this to
  // compile.
  return when (this) {
    is EbtDestinationPinEntryInProgress -> RefundPinEntryInProgress(
      cancelHandler = cancelHandler,
      clearHandler = clearHandler,
      digitHandler = digitHandler,
      submitHandler = submitHandler,
      finalPinAttempt = finalPinAttempt
    )
    is CompletedCollectingRefundData -> RefundDataCollected
    is FetchingEbtEncryptionKeyRendering -> FetchingEncryptionKey(
      attempts = attempts,
      cancelHandler = cancelHandler
    )
    is FatalErrorRendering -> RefundFailed(
      reason = reason,
      cancelHandler = cancelHandler
    )
    is CollectingSwipeRendering -> ReadyForSwipe(
      attempts = attempts,
      cancelHandler = cancelHandler
    )
  }
}
