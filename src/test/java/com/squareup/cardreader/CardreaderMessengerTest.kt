/*
 * Tests RealCardreaderMessenger, which routes ReaderPayloads between the POS side and per-reader
 * feature holders built by standInFeatureHolders. Lifecycle messages create or clean up a reader's
 * features. Other messages go to that reader's features: the answer comes back through the Single
 * from submit, and outputs appear on the responses stream. Every message is passed to the logger.
 * Every handler is the main looper, so the await helper drains it to finish each step. The tests
 * also cover ReaderEventWorkflow state and readers that run on another device.
 */
package com.squareup.cardreader

import android.os.Handler
import android.os.Looper
import com.squareup.cardreader.CardReaderFeatureMessage.InitializeCardReaderFeature
import com.squareup.cardreader.CardReaderFeatureMessage.InitializeType
import com.squareup.cardreader.CardReaderFeatureMessage.NotifyReaderPlugged
import com.squareup.cardreader.CardReaderFeatureOutput.CommsVersionResult
import com.squareup.cardreader.Lifecycle.CreateFeatures.CreateInternalFeatures
import com.squareup.cardreader.Lifecycle.CreateFeatures.CreateRemoteFeatures
import com.squareup.cardreader.LifecycleOutput.CreatedFeatures
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import com.squareup.cardreader.lcr.StandInCardreader
import com.squareup.cardreaders.CardreaderConnectionId
import com.squareup.cardreaders.CardreaderIdentifier.RemoteCardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.UsbCardreaderIdentifier
import com.squareup.cardreaders.logging.ReaderMessageLogger
import com.squareup.features.buyer.AvailableBuyerFeature
import com.squareup.features.buyer.SharedBuyerFeatures
import com.squareup.cardreaders.ReaderEventWorkflow
import com.squareup.cardreaders.StateLogger
import com.squareup.workflow1.renderWorkflowIn
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CardreaderMessengerTest {
  private val reader = StandInCardreader()
  /**
   * One main-looper Handler fills all three handler slots, so every hop runs when the test idles
   * the main looper.
   */
  private val main = Handler(Looper.getMainLooper())
  private val features = object : SharedBuyerFeatures {
    override fun isEnabled(feature: AvailableBuyerFeature) = false
  }
  /**
   * The logger records every message it is given, inputs and outputs alike, in order.
   */
  private val logged = mutableListOf<ReaderMessage>()

  /** Builds a USB reader's features on the stand-in reader, as the app's factory does. */
  private val factory = standInFeatureHolders(RuntimeEnvironment.getApplication(), reader, main, features, "R12-0042")
  private val messenger = RealCardreaderMessenger(
    main, main, main, factory,
    object : ReaderMessageLogger {
      override fun logReaderMessage(readerId: CardreaderConnectionId, message: ReaderMessage) {
        logged += message
      }
    },
    features,
  )
  /**
   * getNextId gives a fresh connection id for each test instance.
   */
  private val usbReader = CardreaderConnectionId.getNextId(UsbCardreaderIdentifier("/dev/bus/usb/001/002"))

  /**
   * Subscribes first, then drains the main looper; single() fails the test if the Single gave no
   * value or more than one.
   */
  private fun <T : Any> Single<T>.await(): T {
    val result = test()
    shadowOf(Looper.getMainLooper()).idle()
    return result.values().single()
  }

  @Test fun inputsReachTheReadersFeaturesAndItsOutputsComeBack() {
    val responses = messenger.responses.test()
    // On the responses stream, creation answers CreatedFeatures paired with the same reader id.
    messenger.submit(ReaderPayload(usbReader, CreateInternalFeatures.Standard)).await()
    assertEquals(ReaderPayload(usbReader, CreatedFeatures), responses.values().single())

    // A view bound to usbReader: its submit returns that reader's answer, and its responses hold
    // only that reader's messages.
    val single = messenger.asSingleCardreaderMessenger(usbReader)
    val init = InitializeCardReaderFeature(InitializeType.Standard, lcrLogging = false)
    assertEquals(CardReaderFeatureOutput.OnCardReaderFeatureInitialized, single.submit(init).await())
    val plugged = NotifyReaderPlugged(InitializeType.Standard)
    assertEquals(ReaderOutput.Success(plugged), single.submit(plugged).await())
    val outputs = single.responses.test()
    shadowOf(Looper.getMainLooper()).idle()
    // The responses stream carries the whole sequence from creation to ready; .message drops the
    // reader id.
    assertEquals(
      listOf(
        CreatedFeatures,
        CardReaderFeatureOutput.OnCardReaderFeatureInitialized,
        CardReaderFeatureOutput.OnCommsVersionAcquired(CommsVersionResult.ResultOk, 1, 5, 4),
        CardReaderFeatureOutput.OnReaderReady(CardreaderType.R12),
      ),
      responses.values().map { it.message },
    )
    // Inputs and outputs are both logged.
    assertTrue(logged.containsAll(listOf(init, plugged, CardReaderFeatureOutput.OnReaderReady(CardreaderType.R12))))
    outputs.dispose()

    // Cleaning up frees the reader's native USB link; later inputs find no reader.
    assertEquals(1, reader.backends.size)
    messenger.submit(ReaderPayload(usbReader, Lifecycle.CleanupFeatures)).await()
    assertTrue(reader.backends.isEmpty())
    // Once cleaned up, the reader is unknown, so the same input now returns NonExistantCardReader.
    assertEquals(LifecycleOutput.Error.NonExistantCardReader, single.submit(init).await())
  }

  @Test fun aReaderIdIsUsedOnceAndUnknownReadersAreErrors() {
    val responses = messenger.responses.test()
    messenger.submit(ReaderPayload(usbReader, CreateInternalFeatures.Standard)).await()
    messenger.submit(ReaderPayload(usbReader, Lifecycle.CleanupFeatures)).await()
    // Four submits give three values: create gives Created, the first cleanup emits nothing,
    // recreating the id gives DuplicateCardreader, and the second cleanup gives
    // NonExistantCardReader.
    messenger.submit(ReaderPayload(usbReader, CreateInternalFeatures.Standard)).await()
    messenger.submit(ReaderPayload(usbReader, Lifecycle.CleanupFeatures)).await()
    assertEquals(
      listOf(CreatedFeatures, LifecycleOutput.Error.DuplicateCardreader, LifecycleOutput.Error.NonExistantCardReader),
      responses.values().map { it.message },
    )
    // A feature the reader lacks answers with a failure.
    val other = CardreaderConnectionId.getNextId(UsbCardreaderIdentifier("/dev/bus/usb/001/009"))
    messenger.submit(ReaderPayload(other, CreateInternalFeatures.Standard)).await()
    val flush = SystemFeatureMessage.SendDisconnectNotification
    // The failure wraps the same message that was sent.
    assertEquals(ReaderOutput.Failure(flush), messenger.submit(ReaderPayload(other, flush)).await())
  }

  @Test fun tamperStatusAndDataComeFromTheReaderAndOnlyAFlaggedReaderIsCleared() {
    reader.tamperStatus = com.squareup.cardreader.lcr.CrTamperStatus.CR_TAMPER_STATUS_FLAGGED
    reader.tamperRecord = byteArrayOf(7, 1, 9)
    messenger.submit(ReaderPayload(usbReader, CreateInternalFeatures.Standard)).await()
    val single = messenger.asSingleCardreaderMessenger(usbReader)
    // Before the feature is set up, the reader can't be asked.
    assertEquals(ReaderOutput.Failure(TamperFeatureMessage.RequestTamperStatus), single.submit(TamperFeatureMessage.RequestTamperStatus).await())
    single.submit(InitializeCardReaderFeature(InitializeType.Standard, false)).await()
    single.submit(NotifyReaderPlugged(InitializeType.Standard)).await()
    single.submit(TamperFeatureMessage.InitializeTamperFeature).await()
    // Only tamper outputs are kept, so the other feature outputs don't disturb the comparison.
    val tamper = single.responses.ofType(TamperFeatureOutput::class.java).test()
    single.submit(TamperFeatureMessage.RequestTamperStatus).await()
    single.submit(TamperFeatureMessage.RequestTamperData).await()
    // Clearing a flagged status succeeds, and the next status request reads Normal.
    assertEquals(ReaderOutput.Success(TamperFeatureMessage.ClearFlaggedStatus), single.submit(TamperFeatureMessage.ClearFlaggedStatus).await())
    single.submit(TamperFeatureMessage.RequestTamperStatus).await()
    assertEquals(
      listOf(
        TamperFeatureOutput.OnTamperStatus(TamperFeatureOutput.TamperStatus.TamperStatusFlagged),
        TamperFeatureOutput.OnTamperData(listOf<Byte>(7, 1, 9)),
        TamperFeatureOutput.OnTamperStatus(TamperFeatureOutput.TamperStatus.TamperStatusNormal),
      ),
      tamper.values(),
    )
    // Now that the status is normal, clearing again fails.
    assertEquals(ReaderOutput.Failure(TamperFeatureMessage.ClearFlaggedStatus), single.submit(TamperFeatureMessage.ClearFlaggedStatus).await())
  }

  @Test fun readerErrorsTheReaderReportsGatherInItsEventState() {
    messenger.submit(ReaderPayload(usbReader, CreateInternalFeatures.Standard)).await()
    // With verbose reader logs on, each new state also goes to the reader analytics.
    val transitions = mutableListOf<com.squareup.cdx.analytics.CardreaderAnalytics.ReaderWorkflowStateTransitionAnalytics>()
    // A dynamic proxy implements the logger interface; it records only state transition events and
    // returns null for every call.
    val analytics = java.lang.reflect.Proxy.newProxyInstance(
      javaClass.classLoader, arrayOf(com.squareup.cdx.analytics.CardreaderAnalyticsLogger::class.java)
    ) { _, method, args ->
      if (method.name == "logV2ReaderWorkflowStateTransitionEvent") transitions += args[0] as com.squareup.cdx.analytics.CardreaderAnalytics.ReaderWorkflowStateTransitionAnalytics
      null
    } as com.squareup.cdx.analytics.CardreaderAnalyticsLogger
    // Only VERBOSE_CARDREADER_LOGS is on; latest is a flow fixed at that answer.
    val verbose = object : com.squareup.settings.server.Features {
      override fun isEnabled(feature: com.squareup.settings.server.Features.Feature) =
        feature == com.squareup.settings.server.Features.Feature.VERBOSE_CARDREADER_LOGS
      override fun latest(feature: com.squareup.settings.server.Features.Feature) = MutableStateFlow(isEnabled(feature))
    }
    // Unconfined runs the workflow inline on whichever thread delivers the response.
    val scope = CoroutineScope(Dispatchers.Unconfined)
    // The props stay at Unit, and the output handler ignores outputs.
    val events = renderWorkflowIn(
      ReaderEventWorkflow(messenger.asSingleCardreaderMessenger(usbReader), StateLogger("events", usbReader, verbose, analytics)),
      scope, MutableStateFlow(Unit),
    ) {}
    // This id was never created, so its error must not reach usbReader's state.
    val other = CardreaderConnectionId.getNextId(UsbCardreaderIdentifier("/dev/bus/usb/001/009"))
    // As the reader's system feature reports them, on the reader's thread.
    messenger.sendResponseToPos(ReaderPayload(usbReader, SystemFeatureOutput.ReaderErrorReceived(ReaderError.BatteryTooLow)))
    messenger.sendResponseToPos(ReaderPayload(other, SystemFeatureOutput.ReaderErrorReceived(ReaderError.CardSlotFault)))
    messenger.sendResponseToPos(ReaderPayload(usbReader, SystemFeatureOutput.ReaderErrorReceived(ReaderError.OverTemperature)))
    messenger.sendResponseToPos(ReaderPayload(usbReader, SystemFeatureOutput.ReaderErrorReceived(ReaderError.BatteryTooLow)))
    shadowOf(Looper.getMainLooper()).idle()
    // CardSlotFault belonged to the other reader, and the second BatteryTooLow adds nothing to the
    // set.
    assertEquals(setOf(ReaderError.BatteryTooLow, ReaderError.OverTemperature), events.value.rendering.readerErrors)
    // The first state, then one per new error (the repeated one changes nothing).
    assertEquals(3, transitions.size)
    assertEquals("events", transitions.last().workflowName)
    assertEquals(usbReader.toString(), transitions.last().identifier)
    // The state string is also the failure message, so a failure shows what was logged.
    assertTrue(transitions.last().state, transitions.last().state.contains("OverTemperature"))
    // Cancelling the scope stops the workflow runtime.
    scope.cancel()
  }

  @Test fun aReaderRunOnAnotherDeviceHasItsInputsFailedBackWhileNoDeviceIsJoined() {
    val remote = CardreaderConnectionId.getNextId(RemoteCardreaderIdentifier("x2-1"))
    val responses = messenger.responses.test()
    // Creating Bran features for a remote reader shows up on responses as Failure(Bran).
    messenger.submit(ReaderPayload(remote, CreateRemoteFeatures(CreateInternalFeatures.Bran))).await()
    val init = InitializeCardReaderFeature(InitializeType.Standard, lcrLogging = false)
    // Handing the input on is all the holder does; the remote messenger fails it back to the POS side.
    assertEquals(ReaderOutput.Success(init), messenger.asSingleCardreaderMessenger(remote).submit(init).await())
    assertEquals(
      listOf(ReaderOutput.Failure(CreateInternalFeatures.Bran), ReaderOutput.Failure(init)),
      responses.values().map { it.message },
    )
    // No native reader or link was made for it.
    assertTrue(reader.backends.isEmpty())
  }
}
