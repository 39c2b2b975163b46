/*
 * Runs the real EBT destination workflow built through its generated factories, with key and
 * card-read children that forward whatever the test emits into two shared flows. A test emits a
 * result, then reads the latest rendering through now and the outputs collected by the runtime.
 * The unconfined dispatcher lets the runtime handle each tryEmit before the next assertion runs.
 * An emission reaches a step only while that step's child workflow is running, because the flows
 * keep no replay.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.analytics.Analytics
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.lcr.StandInCardreader
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.posencryption.HieroglyphKeyEncryptor
import com.squareup.posencryption.HieroglyphKeyProperties
import com.squareup.posencryption.HieroglyphKeyResult
import com.squareup.posencryption.HieroglyphKeyWorkflow
import com.squareup.posencryption.HieroglyphPinData
import com.squareup.sdk.mobilepayments.cardreader.ReadCardOutput
import com.squareup.sdk.mobilepayments.cardreader.ReadCardProps
import com.squareup.sdk.mobilepayments.cardreader.ReadCardWorkflow
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.refund.RefundParameters
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.CollectingSwipeRendering
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.EbtDestinationPinEntryInProgress
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.FatalErrorRendering
import com.squareup.sdk.mobilepayments.refund.engine.EbtDestinationWorkflowRendering.FetchingEbtEncryptionKeyRendering
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.renderWorkflowIn
import com.squareup.workflow1.runningWorker
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The EBT refund's destination step as its factories build it: the PIN key is fetched (retried on
 * server errors), then the card is swiped (retried on bad swipes; a chip read is refused), then the
 * PIN is entered. The key fetch and the card read are the outside workflows the step renders; here
 * they report what the test gives them.
 */
@RunWith(RobolectricTestRunner::class)
class EbtDestinationWorkflowTest {
  /**
   * Unconfined resumes the runtime's coroutines in the emitting thread, which the tests rely on to
   * see the new rendering right after tryEmit.
   */
  private val scope = CoroutineScope(Dispatchers.Unconfined)
  /**
   * Every analytics event is discarded.
   */
  private val analytics = MobilePaymentsSdkAnalytics(object : Analytics {
    override fun logEvent(event: EventStreamEvent) = Unit
  })
  /**
   * extraBufferCapacity lets tryEmit succeed even without a ready collector; with no replay, a
   * value emitted while no worker collects is lost.
   */
  private val keyResults = MutableSharedFlow<HieroglyphKeyResult>(extraBufferCapacity = 8)
  private val reads = MutableSharedFlow<ReadCardOutput>(extraBufferCapacity = 8)

  /**
   * Forwards each emitted key result as its output; the constant worker key keeps one subscription
   * across re-renders.
   */
  private val keys = object : StatelessWorkflow<HieroglyphKeyProperties, HieroglyphKeyResult, Unit>(), HieroglyphKeyWorkflow {
    override fun render(renderProps: HieroglyphKeyProperties, context: RenderContext<HieroglyphKeyProperties, HieroglyphKeyResult>) =
      context.runningWorker(keyResults.asWorker(), "keys") { action("key") { setOutput(it) } }
  }
  private val cardReads = object : StatelessWorkflow<ReadCardProps, ReadCardOutput, Unit>(), ReadCardWorkflow {
    override fun render(renderProps: ReadCardProps, context: RenderContext<ReadCardProps, ReadCardOutput>) =
      context.runningWorker(reads.asWorker(), "reads") { action("read") { setOutput(it) } }
  }
  /**
   * Returns the same sealed PIN data for any PIN block.
   */
  private val encryptor = object : HieroglyphKeyEncryptor {
    override fun encryptPinData(pinBlock: ByteArray) = HieroglyphPinData("sealed")
  }

  /**
   * Thread-safe list of every output the runtime emits.
   */
  private val outputs = CopyOnWriteArrayList<EbtDestinationWorkflowOutput>()
  /**
   * The runtime starts when the test instance is created, so each test begins at the key fetch.
   * The props are a $5.00 card-present EBT refund of payment-1 with idempotency key ebt-1.
   */
  private val renderings = renderWorkflowIn(
    RealEbtDestinationWorkflow_Factory.newInstance(
      EbtDestinationActionFactory_Factory.newInstance(encryptor, StandInCardreader()),
      keys,
      cardReads,
      analytics
    ),
    scope,
    MutableStateFlow(
      InternalRefundParameters(
        RefundParameters.builderForCardPresentRefund(Money(500, CurrencyCode.USD), Card.Brand.EBT, "payment-1").build(),
        null, idempotencyKey = "ebt-1", buyerLocale = Locale.US
      )
    )
  ) { outputs += it }

  /**
   * A getter, so each read returns the current rendering rather than the one present at
   * construction.
   */
  private val now get() = renderings.value.rendering

  @After fun tearDown() = scope.cancel()

  /**
   * An EBT card ending 0018, swiped on an R12, with its track bytes.
   */
  private fun swipe() = ReadCardOutput.CardSwiped(
    Card.Builder(Card.Brand.EBT, "0018").build(), ";5077190000000018=2812".toByteArray(), CardreaderType.R12
  )

  @Test fun keyThenSwipeThenPin() {
    // The step opens fetching the key, with no failed attempts.
    assertEquals(0, (now as FetchingEbtEncryptionKeyRendering).attempts)
    keyResults.tryEmit(HieroglyphKeyResult.HieroglyphKeyFetchError.ServerError)
    // A server error counts one attempt and keeps the step fetching.
    assertEquals(1, (now as FetchingEbtEncryptionKeyRendering).attempts)
    keyResults.tryEmit(HieroglyphKeyResult.HieroglyphKeyReady)

    // A ready key moves to the swipe, whose own counter starts at zero.
    assertEquals(0, (now as CollectingSwipeRendering).attempts)
    reads.tryEmit(ReadCardOutput.FailedAttemptToSwipe(ReadCardOutput.FailedAttemptToSwipe.Reason.BadSwipe))
    assertEquals(1, (now as CollectingSwipeRendering).attempts)
    // A good swipe moves the step to PIN entry.
    reads.tryEmit(swipe())

    // The buyer may cancel at the PIN.
    (now as EbtDestinationPinEntryInProgress).cancelHandler()
    // single also proves that no earlier step emitted an output.
    assertEquals(EbtDestinationWorkflowOutput.Canceled, outputs.single())
  }

  @Test fun tooManyKeyServerErrorsEndTheStep() {
    // One error keeps the step fetching (see keyThenSwipeThenPin); three in a row end it with a
    // fatal rendering and a fatal output.
    repeat(3) { keyResults.tryEmit(HieroglyphKeyResult.HieroglyphKeyFetchError.ServerError) }
    assertEquals(RefundFatalErrorReason.EbtMaxKeyFetchServerErrors, (now as FatalErrorRendering).reason)
    assertEquals(EbtDestinationWorkflowOutput.FatalError(RefundFatalErrorReason.EbtMaxKeyFetchServerErrors), outputs.last())
  }

  @Test fun chipReadIsRefused() {
    keyResults.tryEmit(HieroglyphKeyResult.HieroglyphKeyReady)
    // A chip-read failure is not retried like a bad swipe; it ends the step.
    reads.tryEmit(ReadCardOutput.FailedAttemptToDip)
    assertEquals(RefundFatalErrorReason.IllegalEbtCardEntry, (now as FatalErrorRendering).reason)
    assertTrue(outputs.last() is EbtDestinationWorkflowOutput.FatalError)
  }
}
