/*
 * Drives the SDK analytics wrapper end to end against a fake server, checking how events are
 * batched, which fields the wrapper adds, and how queued events survive failed or held uploads and
 * filtering. Each test logs events, then waits on the stream's afterUploads callback before
 * reading the batches the server recorded. The shared stream uses a batch size of two, so a lone
 * ES1 event stays queued until a second joins it or the queues are flushed.
 */
package com.squareup.sdk.mobilepayments.shared.analytics

import com.google.gson.Gson
import com.squareup.analytics.EventStreamAnalytics
import com.squareup.analytics.HideEs1
import com.squareup.analytics.HideEs2
import com.squareup.analytics.HoldLogEventsStatus
import com.squareup.consent.status.AlwaysGrantedConsentStatus
import com.squareup.logdriver.featureflags.LogdriverFeatureFlagsProvider
import com.squareup.logdriver.filtering.RealEs1LogFilterPolicy
import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.sdk.mobilepayments.SdkHarness
import com.squareup.sdk.mobilepayments.core.analytics.CallbackEvent
import com.squareup.sdk.mobilepayments.server.MobilePaymentsSdkHttpModule
import com.squareup.server.analytics.Es1BatchUploader
import com.squareup.server.analytics.Es2BatchUploader
import com.squareup.server.analytics.EventStreamService
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences
import squareserver.SquareServer

@RunWith(RobolectricTestRunner::class)
class AnalyticsUploadTest {
  /**
   * Fake server that records each uploaded ES1 and ES2 batch and can be made unavailable; it is
   * closed after each test.
   */
  private val server = SquareServer()
  private val service = MobilePaymentsSdkHttpModule
    .provideRetrofit(server.url, OkHttpClient(), Gson())
    .create(EventStreamService::class.java)
  private val adIdCache = RxSharedPreferences
    .create(RuntimeEnvironment.getApplication().getSharedPreferences("analytics", 0))
    .getString("ad-id")
  /**
   * With batchSize = 2 an ES1 batch goes out only once two events are queued, unless a flush
   * forces the rest out.
   */
  private val eventStream = EventStreamAnalytics(
    HideEs1(Es1BatchUploader(service)), HideEs2(Es2BatchUploader(service)), Locale.US, adIdCache,
    HoldLogEventsStatus(), batchSize = 2
  )
  /**
   * The application and SdkHarness.APPLICATION_ID given here reappear on the uploaded ES2 event as
   * the app id and the third-party app name.
   */
  private val analytics = MobilePaymentsSdkAnalytics_Factory.newInstance(
    eventStream, RuntimeEnvironment.getApplication(), SdkHarness.APPLICATION_ID
  )

  @After fun tearDown() = server.close()

  /**
   * Fails the test if afterUploads takes more than ten seconds; batches are read only after this,
   * so no upload is still in flight.
   */
  private fun uploadsDone() {
    val latch = CountDownLatch(1)
    eventStream.afterUploads { latch.countDown() }
    assertTrue(latch.await(10, TimeUnit.SECONDS))
  }

  /**
   * Event in the "reader_sdk" catalog whose ES1 form is an action named "Reader SDK step" carrying
   * the step as a field, so one log call yields both an ES2 and an ES1 event.
   */
  private class Es2Event(val reader_sdk_step: String) : BaseMobilePaymentsSdkAppEvent("reader_sdk") {
    override fun toEs1Event(): EventStreamEvent = object : EventStreamEvent(EventStream.Name.ACTION, "Reader SDK step") {
      val step = reader_sdk_step
    }
  }

  @Test fun sdkEventsAreBatchedWithTheSdkFieldsAndUploaded() {
    eventStream.setUser("L1", "MERCHANT-1", "US")
    analytics.payment_tracking_id = "tracking-1"
    analytics.logEvent(CallbackEvent.CallbackSetEvent("authorize", "1f"))
    uploadsDone()
    assertEquals(0, server.es1Batches.size) // one event waits for its batch

    analytics.logEvent(CallbackEvent.CallbackCalledEvent("authorize", 1))
    analytics.logEvent(Es2Event("started"))
    uploadsDone()

    // The ES2 event went out as itself and as its ES1 copy, which filled the first batch.
    val firstBatch = server.es1Batches.single()
    assertEquals(listOf("Reader SDK callback added", "Reader SDK callback called"), firstBatch.map { it["event_value"].asString })
    assertTrue(firstBatch.all { it["catalog_name"].asString == "action" && it["payment_tracking_id"].asString == "tracking-1" })
    assertEquals("MERCHANT-1", firstBatch[0]["merchant_token"].asString)
    assertEquals(0, server.es2Batches.size)

    // Flushing sends the partial queues: the step event's ES1 copy as a second one-event batch,
    // and the step event itself as the only ES2 batch.
    eventStream.flushQueuesDebug()
    uploadsDone()
    assertEquals("Reader SDK step", server.es1Batches[1].single()["event_value"].asString)
    val es2 = server.es2Batches.single().single()
    assertEquals("reader_sdk", es2["event_catalog"].asString)
    assertEquals(SdkHarness.APPLICATION_ID, es2["reader_sdk_square_application_id"].asString)
    assertEquals(RuntimeEnvironment.getApplication().packageName, es2["reader_sdk_third_party_app_name"].asString)
  }

  @Test fun eventsStayQueuedWhileUploadsFailOrAreHeld() {
    // With the server unavailable the full batch of a and b fails, yet the later assertion shows
    // both events are kept rather than dropped.
    server.available = false
    analytics.logEvent(CallbackEvent.CallbackSetEvent("a", "1"))
    analytics.logEvent(CallbackEvent.CallbackSetEvent("b", "2"))
    uploadsDone()
    assertEquals(0, server.es1Batches.size)

    server.available = true
    // A hold stops uploads even when the queues are flushed, so c joins a and b in the queue.
    eventStream.holdUploadDebug()
    analytics.logEvent(CallbackEvent.CallbackSetEvent("c", "3"))
    eventStream.flushQueuesDebug()
    uploadsDone()
    assertEquals(0, server.es1Batches.size)

    // Resuming sends all three queued events in one batch, larger than batchSize, in the order
    // they were logged.
    eventStream.resumeUploadDebug()
    uploadsDone()
    assertEquals(listOf("a", "b", "c"), server.es1Batches.single().map { it["name"].asString })
  }

  @Test fun aStreamTakesWhatItsFilterLetsThroughAndShowsItToItsObserver() {
    // Flags with ES1 view events turned off, so the filter policy drops events in the view
    // catalog.
    val viewEventsOff = object : LogdriverFeatureFlagsProvider {
      override val diskStorageSizeBytes = 0
      override val diskUsageReductionEnabled = false
      override val inMemoryStorageSizeBytes = 0
      override val maxEventSizeBytes = 0
      override val shouldLogEs1ViewEvents = false
    }
    val shown = mutableListOf<String?>()
    // A batch size of one sends each event that passes the filter straight away.
    val stream = EventStreamAnalytics(
      HideEs1(
        Es1BatchUploader(service),
        RealEs1LogFilterPolicy(AlwaysGrantedConsentStatus, viewEventsOff),
        { shown += it.eventValue },
      ),
      HideEs2(Es2BatchUploader(service)), Locale.US, adIdCache, HoldLogEventsStatus(), batchSize = 1
    )
    stream.logEvent(object : EventStreamEvent(RealEs1LogFilterPolicy.VIEW_CATALOG, "Payment screen") {})
    stream.logEvent(object : EventStreamEvent(EventStream.Name.ACTION, "Pay tapped") {})
    val latch = CountDownLatch(1)
    stream.afterUploads { latch.countDown() }
    assertTrue(latch.await(10, TimeUnit.SECONDS))

    // The view-catalog event reached neither the observer nor the server, so the filter is applied
    // before both.
    assertEquals(listOf("Pay tapped"), shown)
    assertEquals(listOf("Pay tapped"), server.es1Batches.single().map { it["event_value"].asString })
  }
}
