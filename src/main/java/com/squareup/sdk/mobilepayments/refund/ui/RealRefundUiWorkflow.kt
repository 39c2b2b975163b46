package com.squareup.sdk.mobilepayments.refund.ui

import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput

/**
 * Maps one engine output to one UI output, passing reason and errors through unchanged.
 */
internal fun RefundEngineOutput.toUiOutput(): RefundUiOutput {
  return when (this) {
    is RefundEngineOutput.Result.Finished -> RefundUiOutput.Result.Finished(result)
    is RefundEngineOutput.Result.Canceled -> RefundUiOutput.Result.Canceled(
      reason,
      errors
    )
    is RefundEngineOutput.Event.FatalError -> RefundUiOutput.Event.FatalError(
      reason,
      errors
    )
    is RefundEngineOutput.Event.RetryableError -> RefundUiOutput.Event.RetryableNetworkError(reason)
  }
}
