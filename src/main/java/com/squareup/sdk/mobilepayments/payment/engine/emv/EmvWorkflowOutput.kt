package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.cdx.payment.InteractionAction
import com.squareup.cdx.payment.SwipeEvent
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.firstparty.payment.ReaderVasResponse
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult
import kotlinx.coroutines.Job

/** What [EmvWorkflow] tells the payment engine: events on the way, and the results that end it. */
sealed class EmvWorkflowOutput {
  sealed class Event : EmvWorkflowOutput() {
    data class Processing(val inputMethod: InputMethod, val isCancelable: Boolean) : Event()

    data class CollectingPin(val inputMethod: InputMethod, val isCancelable: Boolean) : Event()

    data object CollectingEcrPin : Event()

    data object AuthorizingWithServer : Event()

    data object PaymentNoLongerCancelable : Event()

    data class NfcTimeout(val processOffline: Boolean) : Event()

    data class RetryableError(val reason: RetryableErrorReason) : Event()

    data object NoReadersAvailable : Event()
  }

  sealed class Result : EmvWorkflowOutput() {
    data class Canceled(val reason: CanceledReason) : Result()

    data class CardSwiped(
      val successfulSwipe: SwipeEvent.SuccessfulSwipe,
      val fallbackType: CreatePaymentParameters.FallbackType
    ) : Result()

    data class FatalError(
      val reason: FatalErrorReason,
      val errors: List<ErrorDetails> = emptyList(),
      val processOffline: Boolean
    ) : Result()

    data class EmvPaymentFailure(val failure: CreatePaymentResult.PaymentFailure) : Result()

    data class EmvPaymentSuccess(
      val payment: Payment,
      val readerRequestsSignature: Boolean,
      val issuerRequestsSignature: Boolean
    ) : Result()

    data class VasResponseOutput(val readerVasResponse: ReaderVasResponse) : Result()

    /** An offline payment made on the card, for the caller to store. */
    data class OfflineEmvResult(val payload: PaymentEngineOutput.Result) : Result()
  }
}

/**
 * An interaction on the readers that is cancelled when [job] (the EMV workflow's session) ends,
 * so that no reader keeps a payment open after the workflow is gone.
 */
class AutoCancelableEmvPaymentInteraction(
  private val delegate: EmvPaymentInteraction,
  val job: Job
) : EmvPaymentInteraction by delegate {
  init {
    job.invokeOnCompletion { delegate.sendAction(InteractionAction.Cancel) }
  }
}
