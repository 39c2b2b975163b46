/*
 * Runs the payment orchestrator workflow for one payment at a time and tracks the running payment
 * in a state flow that holds either no workflow or the current payment's scope, renderings and
 * handle. startPayment launches the workflow, filters the alternate methods on each rendering,
 * registers the payment and starts a collector that drives the payment activity from the screens.
 * completePayment runs the same workflow without that collector and registers it only if it has
 * not already finished. On a result, the payment's scope is cancelled, the state is reset and the
 * activity is finished before the caller's callback runs.
 */
package com.squareup.sdk.mobilepayments.payment.manager

import android.content.Context
import com.squareup.container.ActionLogger
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.firstparty.payment.AdditionalPaymentMethodConverter
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod
import com.squareup.sdk.mobilepayments.payment.AdditionalPaymentMethod
import com.squareup.sdk.mobilepayments.payment.PaymentHandle
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.manager.PaymentWorkflowRunner.Properties.CompletePaymentProperties
import com.squareup.sdk.mobilepayments.payment.manager.PaymentWorkflowRunner.Properties.StartPaymentProperties
import com.squareup.sdk.mobilepayments.payment.orchestrator.PaymentOrchestratorWorkflow
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.ManualEntryScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.PaymentPromptScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.PinEntryScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.ScanQrScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.SelectionScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.TapToPayAnimatingScreen
import com.squareup.thread.Main
import com.squareup.workflow1.RenderingAndSnapshot
import com.squareup.workflow1.renderWorkflowIn
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Runs the [PaymentOrchestratorWorkflow] for a payment and exposes its renderings. A payment
 * workflow keeps running until it outputs a result.
 */
@ContributesBinding(LoggedInScope::class)
@SingleIn(LoggedInScope::class)
class RealPaymentWorkflowRunner @Inject constructor(
  private val paymentOrchestrator: PaymentOrchestratorWorkflow,
  internal val activityController: PaymentActivityController,
  @Main private val coroutineContext: CoroutineContext
) : PaymentWorkflowRunner {
  /**
   * Holds NoWorkflow while idle, otherwise the running payment; startPayment's check and
   * isPaymentWorkflowRunning both read it.
   */
  private val currentContext = MutableStateFlow<MaybeWorkflow>(MaybeWorkflow.NoWorkflow)
  /**
   * NoWorkflow values are dropped rather than switched to, so once a payment finishes, collectors
   * stay on that payment's renderings until the next context is set.
   */
  override val renderings: Flow<MobilePaymentsSdkScreen> = currentContext
    .filterIsInstance<MaybeWorkflow.PaymentWorkflowContext>()
    .flatMapLatest { it.renderings }

  override fun isPaymentWorkflowRunning() = currentContext.value != MaybeWorkflow.NoWorkflow

  /**
   * Runs the workflow with the provided [Context] and properties. The [Context] is needed
   * to support starting the payment activity.
   */
  override fun startPayment(
    context: Context,
    props: StartPaymentProperties,
    onResult: (PaymentEngineOutput.Result) -> Unit
  ): PaymentHandle {
    // Throws IllegalStateException if another payment is still running, before this one's workflow
    // is launched. Only one payment may run at once.
    check(currentContext.value == MaybeWorkflow.NoWorkflow)
    // Each payment gets its own scope, so finishing it cancels only that payment's workflow and
    // screen collector.
    val scope = CoroutineScope(coroutineContext)
    // The scope is handed to the output handler so a result can cancel the workflow that produced
    // it.
    val unmappedRenderings = renderWorkflowIn(
      workflow = paymentOrchestrator,
      scope = scope,
      props = MutableStateFlow(props.orchestratorProps),
      interceptors = listOf(ActionLogger("${this::class.java.simpleName}.startPayment")),
      onOutput = { onPaymentEngineOutput(it, scope, onResult) }
    )
    // Only alternate methods whose type is in the caller's requested list survive on each screen.
    val renderings = unmappedRenderings.map {
      it.rendering.replaceAdditionalPaymentMethods(props.promptParameters.additionalPaymentMethods)
    }
    // The handle gets the same filtered renderings as an Rx observable on the main context.
    val handle = RealPaymentHandle.StartPaymentHandle(
      renderings.asObservable(coroutineContext),
      props.orchestratorProps.apiParameters.idempotencyKey,
      props.promptParameters.mode
    )
    val workflowContext = MaybeWorkflow.PaymentWorkflowContext(
      scope,
      renderings = renderings,
      handle = handle
    )
    // Registered before the collector is launched, so isPaymentWorkflowRunning is already true
    // when the collector handles the first screen.
    currentContext.value = workflowContext

    // Launched in the payment's scope, so the collector stops when a result cancels that scope.
    scope.launch {
      renderings.collect(StartPaymentScreenCollector(this@RealPaymentWorkflowRunner, props, context))
    }
    return workflowContext.handle
  }

  /**
   * Unlike startPayment, there is no check before launch and no screen collector, so screens here
   * do not start or close the payment activity.
   */
  override fun completePayment(
    context: Context,
    props: CompletePaymentProperties,
    onResult: (PaymentEngineOutput.Result) -> Unit
  ): PaymentHandle {
    val scope = CoroutineScope(coroutineContext)

    val renderings: Flow<MobilePaymentsSdkScreen> =
      renderWorkflowIn(
        workflow = paymentOrchestrator,
        scope = scope,
        props = MutableStateFlow(props.orchestratorProps),
        interceptors = listOf(ActionLogger("${this::class.java.simpleName}.completePayment")),
        onOutput = { engineOutput ->
          if (engineOutput is PaymentEngineOutput.Result) {
            // Same order as onPaymentEngineOutput, but the activity cancel handler is also cleared
            // before onResult runs.
            finishRenderingPaymentWorkflow(scope)
            activityController.cancelHandler = null
            onResult(engineOutput)
          }
        }
      ).map { it.rendering }

    val handle = RealPaymentHandle.CompletePaymentHandle(
      renderings.asObservable(coroutineContext),
      props.orchestratorProps.paymentId
    )
    // This local named context shadows the Context parameter for the rest of the method.
    val context = MaybeWorkflow.PaymentWorkflowContext(
      scope,
      renderings,
      handle
    )
    // The workflow already finished and cancelled its scope, so it is not registered.
    if (!scope.isActive) return context.handle

    // When another payment is registered, this new workflow's scope is cancelled first, and the
    // check below then throws IllegalStateException while the existing payment keeps running.
    if (currentContext.value != MaybeWorkflow.NoWorkflow) scope.cancel()
    check(currentContext.value == MaybeWorkflow.NoWorkflow)
    currentContext.value = context
    return context.handle
  }

  /**
   * Cancelling first stops the workflow and collector; resetting to NoWorkflow then lets a new
   * payment start; the activity is closed last.
   */
  private fun finishRenderingPaymentWorkflow(scope: CoroutineScope) {
    scope.cancel()
    currentContext.value = MaybeWorkflow.NoWorkflow
    activityController.finishPaymentActivityIfRunning()
  }

  /**
   * Finishes the workflow and reports a [PaymentEngineOutput.Result]. An NFC timeout outside the
   * card-not-present flow also finishes the workflow and is reported as a cancellation. Other
   * outputs are ignored.
   */
  fun onPaymentEngineOutput(
    output: PaymentEngineOutput,
    scope: CoroutineScope,
    onResult: (PaymentEngineOutput.Result) -> Unit
  ) {
    // The two checks are independent ifs, and each finishes the workflow before reporting to
    // onResult.
    if (output is PaymentEngineOutput.Result) {
      finishRenderingPaymentWorkflow(scope)
      onResult(output)
    }
    // An NfcTimeout inside the card-not-present flow leaves the workflow running and reports
    // nothing.
    if (output is PaymentEngineOutput.Event.NfcTimeout &&
      !output.inCardNotPresentFlow
    ) {
      finishRenderingPaymentWorkflow(scope)
      onResult(
        PaymentEngineOutput.Result.Canceled(
          reason = PaymentEngineOutput.Result.Canceled.CanceledReason.NfcTimeout,
          offlineMode = output.offlineMode
        )
      )
    }
  }

  /**
   * Keeps only the alternate methods whose API method type is one of
   * [requestedAdditionalPaymentMethods].
   */
  private fun MobilePaymentsSdkScreen.replaceAdditionalPaymentMethods(
    requestedAdditionalPaymentMethods: List<AdditionalPaymentMethod.Type>
  ): MobilePaymentsSdkScreen {
    // A method whose conversion gives null has a null type and is removed. With an empty requested
    // list, every alternate method is removed.
    val newAlternateMethods: List<InternalAlternatePaymentMethod> = alternateMethods.filter {
      requestedAdditionalPaymentMethods.contains(
        with(AdditionalPaymentMethodConverter) { it.toApiMethod() }?.type
      )
    }
    // Each screen subtype is copied separately so the result keeps its original subtype with only
    // alternateMethods changed.
    return when (this) {
      is ScanQrScreen -> copy(alternateMethods = newAlternateMethods)
      is ManualEntryScreen -> copy(alternateMethods = newAlternateMethods)
      is PaymentPromptScreen -> copy(alternateMethods = newAlternateMethods)
      is SelectionScreen -> copy(alternateMethods = newAlternateMethods)
      is PinEntryScreen -> copy(alternateMethods = newAlternateMethods)
      is TapToPayAnimatingScreen -> copy(alternateMethods = newAlternateMethods)
      is StatusScreen.GenericStatusScreen -> copy(alternateMethods = newAlternateMethods)
      is StatusScreen.EmoneyStatusScreen -> copy(alternateMethods = newAlternateMethods)
    }
  }

  /**
   * Running state for a payment: NoWorkflow when idle, or the scope, renderings and handle of the
   * payment in progress.
   */
  private sealed class MaybeWorkflow {
    data object NoWorkflow : MaybeWorkflow()
    data class PaymentWorkflowContext(
      val scope: CoroutineScope,
      val renderings: Flow<MobilePaymentsSdkScreen>,
      val handle: RealPaymentHandle
    ) : MaybeWorkflow()
  }
}
