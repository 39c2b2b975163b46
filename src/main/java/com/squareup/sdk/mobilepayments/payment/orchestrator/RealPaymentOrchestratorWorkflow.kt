package com.squareup.sdk.mobilepayments.payment.orchestrator

import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.ProcessingMode
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason.MerchantNotOptedIntoOfflineProcessing
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason.UserCanceledAfterFatalError
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload
import com.squareup.sdk.mobilepayments.payment.offline.NetworkAndSystemHealthMonitor
import com.squareup.sdk.mobilepayments.payment.offline.NetworkAndSystemHealthMonitor.ConnectivityState.OFFLINE
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEligibilityChecker
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEligibilityChecker.PaymentEligibility.Eligible
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEligibilityChecker.PaymentEligibility.Ineligible
import com.squareup.sdk.mobilepayments.payment.offline.OfflineUiHelper
import com.squareup.sdk.mobilepayments.payment.offline.StorePaymentOfflineWorkflow
import com.squareup.sdk.mobilepayments.payment.orchestrator.RealPaymentOrchestratorWorkflow.State
import com.squareup.sdk.mobilepayments.payment.ui.PaymentUiWorkflow
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.ENABLE_OFFLINE_PAYMENTS_RSDK2
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.action
import javax.inject.Inject

/**
 * Runs one payment: the payment screens over the engine ([PaymentUiWorkflow]), online or, when the
 * payment is taken offline, with the engine's payload handed to [StorePaymentOfflineWorkflow] to be
 * stored and uploaded later. A payment goes offline when the caller asked for offline only, or for
 * auto-detect while Square can't be reached; it must then be opted in and within the offline limits,
 * else the seller sees why and the payment ends when they cancel.
 */
@SingleIn(LoggedInScope::class)
internal class RealPaymentOrchestratorWorkflow @Inject constructor(
  private val paymentUiWorkflow: PaymentUiWorkflow,
  private val storePaymentOfflineWorkflow: StorePaymentOfflineWorkflow,
  private val networkAndSystemHealthMonitor: NetworkAndSystemHealthMonitor,
  private val offlinePaymentEligibilityChecker: OfflinePaymentEligibilityChecker,
  private val offlineUiHelper: OfflineUiHelper,
  private val features: Features,
  private val connectivityMonitor: ConnectivityMonitor
) : StatefulWorkflow<PaymentEngineProperties, State, PaymentEngineOutput, MobilePaymentsSdkScreen>(),
  PaymentOrchestratorWorkflow {

  sealed class State {
    /** The engine takes the payment with these properties. */
    data class TakingPayment(val engineProperties: PaymentEngineProperties) : State()

    /** The engine took the payment offline; its payload is being stored. */
    data class StoringOffline(
      val engineProperties: PaymentEngineProperties,
      val payload: PaymentPayload
    ) : State()

    /** The payment can't be taken offline, and Square can't take it either. */
    data class CannotTakeOffline(val reason: OfflineReason) : State()
  }

  override fun initialState(props: PaymentEngineProperties, snapshot: Snapshot?): State {
    if (props !is CreatePaymentProperties || !takesOffline(props)) return State.TakingPayment(props)
    if (!features.isEnabled(ENABLE_OFFLINE_PAYMENTS_RSDK2)) {
      return State.CannotTakeOffline(MerchantNotOptedIntoOfflineProcessing)
    }
    val parameters = props.apiParameters
    val amount = parameters.amountMoney.amount + (parameters.tipMoney?.amount ?: 0L)
    return when (val eligibility = offlinePaymentEligibilityChecker.isEligible(amount)) {
      is Ineligible -> State.CannotTakeOffline(eligibility.reason)
      Eligible -> State.TakingPayment(props.copy(processOffline = true))
    }
  }

  override fun render(
    renderProps: PaymentEngineProperties,
    renderState: State,
    context: RenderContext<PaymentEngineProperties, State, PaymentEngineOutput>
  ): MobilePaymentsSdkScreen = when (renderState) {
    is State.TakingPayment -> {
      val engineProperties = renderState.engineProperties
      context.renderChild(paymentUiWorkflow, engineProperties) { output ->
        action("RealPaymentOrchestratorWorkflow: engine output ${output.toLogString()}") {
          // Offline, the engine's payload is the payment to store; online it is the result.
          if (output is PaymentPayload && engineProperties.processOffline) {
            state = State.StoringOffline(engineProperties, output)
          } else {
            setOutput(output)
          }
        }
      }
    }
    is State.StoringOffline -> context.renderChild(
      storePaymentOfflineWorkflow,
      StorePaymentOfflineWorkflow.Props(
        renderState.engineProperties,
        renderState.payload,
        (renderState.engineProperties as? CreatePaymentProperties)?.applicationId.orEmpty()
      )
    ) { output -> action("RealPaymentOrchestratorWorkflow: stored offline") { setOutput(output) } }
    is State.CannotTakeOffline -> offlineUiHelper.createFailureScreen(
      renderProps,
      renderState.reason,
      context.eventHandler("RealPaymentOrchestratorWorkflow: cancel offline") {
        setOutput(Canceled(UserCanceledAfterFatalError(renderState.reason), offlineMode = true))
      }
    )
  }

  override fun snapshotState(state: State): Snapshot? = null

  /** Offline only, or auto-detect while Square can't be reached. */
  private fun takesOffline(props: CreatePaymentProperties): Boolean =
    props.processOffline ||
      (props.apiParameters.processingMode == ProcessingMode.AUTO_DETECT &&
        networkAndSystemHealthMonitor.connectivityState.value == OFFLINE)
}
