/*
 * Each payment server call workflow is built by its generated factory and run through the workflow
 * runtime, with the call's parameters as props, until it emits its single output. A chip payment
 * is taken through three calls in order: create, then set EMV data, then complete. The server's
 * card limit and its delay are then changed so that a create call turns into an insufficient-funds
 * result and then a network-error result.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentResult
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult
import com.squareup.sdk.mobilepayments.services.payment.PaymentServerHarness
import com.squareup.sdk.mobilepayments.services.payment.SetEmvDataParameters
import com.squareup.sdk.mobilepayments.services.payment.SetEmvDataResult
import com.squareup.workflow1.Workflow
import com.squareup.workflow1.renderWorkflowIn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The payment engine's server calls as their factories build them, run by the workflow runtime
 * against the server stand-in: create payment -> EMV data -> complete; a decline; a timeout.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentCallWorkflowsTest {
  /**
   * JUnit makes a new instance for each test method, so each test gets its own harness and server.
   */
  private val harness = PaymentServerHarness()

  @After fun stop() = harness.server.close()

  /** Runs [workflow] with [props] until it gives its output (the call's result). */
  private fun <P, O : Any> call(workflow: Workflow<P, O, Unit>, props: P): O = runBlocking {
    // Only the first output counts, because later completions of a deferred are ignored.
    val output = CompletableDeferred<O>()
    // The new Job has no parent, so cancelling this scope stops the workflow without cancelling
    // the runBlocking coroutine.
    val scope = kotlinx.coroutines.CoroutineScope(coroutineContext + kotlinx.coroutines.Job())
    // The props flow is never updated, so the workflow sees the same props for its whole run.
    renderWorkflowIn(workflow, scope, MutableStateFlow(props)) { output.complete(it) }
    try {
      // If no output arrives in 20 s, withTimeout throws and the test fails instead of hanging.
      withTimeout(20_000) { output.await() }
    } finally {
      // The scope is cancelled even on timeout, so the runtime never outlives the call.
      scope.cancel()
    }
  }

  @Test fun chipPaymentIsCreatedGivenItsEmvDataAndCompleted() {
    // The create, EMV data and complete calls all share one messenger.
    val messenger = harness.messenger()
    val created = call(CreatePaymentCallWorkflow_Factory.newInstance(messenger), harness.parameters(harness.chip))
    // If the result is a failure, the cast throws and fails the test.
    val payment = (created as CreatePaymentResult.SuccessfulPayment).payment as Payment.OnlinePayment
    assertEquals(Payment.Status.APPROVED, payment.status)

    // The EMV data that came back from the create result is sent back under the new payment's id.
    val emv = call(SetEmvDataCallWorkflow_Factory.newInstance(messenger), SetEmvDataParameters(payment.id, created.emvData!!))
    assertTrue(emv is SetEmvDataResult.Success)

    val completed = call(
      CompletePaymentCallWorkflow_Factory.newInstance(messenger),
      CompletePaymentParameters(payment.id, created.emvData!!.asList())
    )
    val captured = (completed as CompletePaymentResult.SuccessfulPayment).payment.asOnlinePayment()
    assertEquals(Payment.Status.COMPLETED, captured.status)
    // Completing the payment must not change its total.
    assertEquals(payment.totalMoney, captured.totalMoney)
  }

  @Test fun declineAndTimeoutComeOutAsFailures() {
    // A limit of 1_000 is below the 5_000 charged, so the server declines the payment.
    harness.server.payments.cardLimit = 1_000
    val declined = call(
      CreatePaymentCallWorkflow_Factory.newInstance(harness.messenger()), harness.parameters(harness.chip, amount = 5_000)
    )
    assertTrue(declined is CreatePaymentResult.PaymentFailure.InsufficientFundsError)

    // A delay of 1_000 ms is longer than this messenger's 200 ms timeout, so the call fails as a
    // network error.
    harness.server.payments.delayMillis = 1_000
    val timedOut = call(
      CreatePaymentCallWorkflow_Factory.newInstance(harness.messenger(timeoutMillis = 200)), harness.parameters(harness.chip)
    )
    assertTrue(timedOut is CreatePaymentResult.PaymentFailure.NetworkError)
  }
}
