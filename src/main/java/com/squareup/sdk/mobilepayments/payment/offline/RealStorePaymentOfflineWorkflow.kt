/*
 * Drives one offline payment through three states. initialState creates the OfflinePayment from
 * the payload once. In Storing, render runs a worker that encrypts the payload with
 * payloadEncrypter and then writes it through offlineStorage, and the worker's result moves the
 * state to Stored or Failed. Stored starts a timer whose expiry emits Finished, while Failed waits
 * for the seller's cancel event. Every state keeps the same OfflinePayment, so its localId ties
 * together the analytics events of each step. Nothing is snapshotted, so a restored workflow
 * starts again in Storing with a newly created payment.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.payment.Payment.OfflinePayment
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason.EncryptionFailed
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason.OfflineStorageFailed
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason.UserCanceledAfterFatalError
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload
import com.squareup.sdk.mobilepayments.payment.engine.RealPaymentEngine.Companion.SUCCESS_SCREEN_TIMEOUT_MS
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEvent.EncryptPaymentPayloadFailure
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEvent.EncryptPaymentPayloadSuccess
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEvent.StoreOfflinePaymentFailure
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEvent.StoreOfflinePaymentSuccess
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEvent.StorePaymentOfflineRenderEvent
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageInput
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageResult.StorageError
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageResult.StorageSuccess
import com.squareup.sdk.mobilepayments.payment.offline.PayloadEncrypter.EncryptionResult
import com.squareup.sdk.mobilepayments.payment.offline.RealStorePaymentOfflineWorkflow.State
import com.squareup.sdk.mobilepayments.payment.offline.StorePaymentOfflineWorkflow.Props
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.user.MerchantToken
import com.squareup.user.UnitToken
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker
import javax.inject.Inject

/**
 * Makes the offline payment of the engine's payload, seals the payload for QueueBert and stores
 * both in the offline store (offline_payments.db) for the upload coordinator. While it works the
 * buyer sees the payment being recorded; a stored payment shows its success for
 * [SUCCESS_SCREEN_TIMEOUT_MS] and is then the payment's result; a payment that could not be sealed
 * or stored shows the failure until the seller cancels.
 */
@SingleIn(LoggedInScope::class)
internal class RealStorePaymentOfflineWorkflow @Inject constructor(
  private val offlineStorage: OfflineStorage,
  private val offlineUiHelper: OfflineUiHelper,
  private val payloadEncrypter: PayloadEncrypter,
  private val offlinePaymentCreator: OfflinePaymentCreator,
  @UnitToken private val unitToken: String,
  private val analytics: MobilePaymentsSdkAnalytics,
  @MerchantToken private val merchantToken: String,
) : StatefulWorkflow<Props, State, PaymentEngineOutput, MobilePaymentsSdkScreen>(),
  StorePaymentOfflineWorkflow {

  /**
   * Every subclass carries the payment made in initialState, passed on unchanged at each
   * transition.
   */
  sealed class State {
    /** The payment is being sealed and stored. */
    data class Storing(val payment: OfflinePayment) : State()

    /** The payment waits in the store. */
    data class Stored(val payment: OfflinePayment) : State()

    /**
     * Entered when store returns a reason; the reason is both shown on screen and carried into the
     * cancel output.
     */
    data class Failed(val payment: OfflinePayment, val reason: FatalErrorReason) : State()
  }

  /**
   * The snapshot is ignored, and createOfflinePayment runs once per start of this workflow, not on
   * each render.
   */
  override fun initialState(props: Props, snapshot: Snapshot?): State =
    State.Storing(offlinePaymentCreator.createOfflinePayment(props.paymentPayload))

  override fun render(
    renderProps: Props,
    renderState: State,
    context: RenderContext<Props, State, PaymentEngineOutput>
  ): MobilePaymentsSdkScreen {
    val engineProperties = renderProps.engineProperties
    // Keyed by the state's class name, so the event is logged once on entering each state and not
    // on each re-render: going from Storing to Stored logs two events.
    context.runningSideEffect("render-${renderState::class.simpleName}") {
      analytics.logEvent(StorePaymentOfflineRenderEvent(renderState::class.simpleName.orEmpty()))
    }
    return when (renderState) {
      is State.Storing -> {
        val payment = renderState.payment
        // The fixed key keeps one worker across re-renders in Storing, so store runs once; its
        // single result is null on success, or else the reason it failed.
        context.runningWorker(Worker.from { store(renderProps, payment) }, "store") { failure ->
          action("storePaymentOffline") {
            state = if (failure == null) State.Stored(payment) else State.Failed(payment, failure)
          }
        }
        offlineUiHelper.createProcessingScreen(engineProperties, payment.sourceType, payment.cardDetails)
      }
      is State.Stored -> {
        // Keyed so that re-renders keep one timer; when it fires after SUCCESS_SCREEN_TIMEOUT_MS,
        // the stored payment becomes the output.
        context.runningWorker(Worker.timer(SUCCESS_SCREEN_TIMEOUT_MS), "success") {
          action("finishOfflinePayment") {
            setOutput(PaymentEngineOutput.Result.Finished(renderState.payment, false, false))
          }
        }
        offlineUiHelper.createSuccessScreen(engineProperties, renderState.payment)
      }
      is State.Failed -> offlineUiHelper.createFailureScreen(
        engineProperties,
        renderState.reason,
        context.eventHandler("cancelOfflinePayment") {
          // Failed has no transition back to Storing, so this cancel is the only way out, and the
          // payment is not attempted again here.
          setOutput(Canceled(UserCanceledAfterFatalError(renderState.reason), offlineMode = true))
        }
      )
    }
  }

  override fun snapshotState(state: State): Snapshot? = null

  /** Seals and stores the payment; null once it is stored, else why it could not be. */
  private suspend fun store(props: Props, payment: OfflinePayment): FatalErrorReason? {
    val payload: PaymentPayload = props.paymentPayload
    // Formatted once and used in both storage events, so success and failure report the amount the
    // same way.
    val amount = payment.totalMoney.toString()
    // Encryption uses the unit and merchant tokens. On failure the storage step is never reached,
    // and two events are logged, so the storage failure count includes payments lost at
    // encryption.
    val sealed = when (val encrypted = payloadEncrypter.encrypt(payload, unitToken, merchantToken)) {
      is EncryptionResult.Failed -> {
        // The reason's class name, or empty if it has none, is the analytics label.
        val reason = encrypted.reason::class.simpleName.orEmpty()
        analytics.logEvent(EncryptPaymentPayloadFailure(payment.localId, payload.toLogString(), reason))
        analytics.logEvent(StoreOfflinePaymentFailure(amount, payment.localId, reason))
        return EncryptionFailed(encrypted.reason)
      }
      is EncryptionResult.Encrypted -> encrypted.payment
    }
    // Logged before storage, so a later storage failure still shows the encryption as done.
    analytics.logEvent(EncryptPaymentPayloadSuccess(payment.localId, payload.toLogString()))
    // The idempotency key comes from the create request inside the payload; the application id
    // comes from props.
    val input = OfflineStorageInput(payment, idempotencyKeyOf(payload), sealed, props.applicationId)
    return when (val stored = offlineStorage.storePayment(input)) {
      is StorageSuccess -> {
        analytics.logEvent(StoreOfflinePaymentSuccess(amount, payment.localId))
        null
      }
      is StorageError -> {
        analytics.logEvent(StoreOfflinePaymentFailure(amount, payment.localId, stored.errorMessage))
        // The storage message travels into the Failed state and onto the failure screen.
        OfflineStorageFailed(stored.errorMessage)
      }
    }
  }

  /**
   * A complete payload, or a create request whose key is null, makes error() throw
   * IllegalStateException, which escapes store inside the worker.
   */
  private fun idempotencyKeyOf(payload: PaymentPayload): String = when (payload) {
    is PaymentPayload.CreatePaymentPayload -> payload.createPaymentRequest.idempotency_key
    is PaymentPayload.EmvPayload -> payload.createPaymentRequest.idempotency_key
    is PaymentPayload.CompletePaymentPayload -> null
  } ?: error("An offline payment needs the idempotency key of its request")
}
