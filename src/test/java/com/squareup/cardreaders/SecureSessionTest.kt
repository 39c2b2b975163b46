/*
 * Runs the secure-session workflows against real card reader, transport security and secure
 * session features, all backed by one StandInCardreader, with no connection layer in between. The
 * test messenger hands each message synchronously to the feature that owns its type. Feature
 * outputs are posted to the main looper and published on outputs, so each check idles the looper
 * before reading the workflow's rendering. One path establishes a session with the reader itself.
 * The other sends the reader's message to a fake server whose answer each test chooses.
 */
package com.squareup.cardreaders

import android.os.Handler
import android.os.Looper
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.cardreader.CardReaderFeatureMessage
import com.squareup.cardreader.CardReaderFeatureMessage.InitializeType
import com.squareup.cardreader.CardReaderFeatureV2
import com.squareup.cardreader.RealTransportSecurityFeature
import com.squareup.cardreader.ReaderMessage.ReaderInput
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import com.squareup.cardreader.SecureSessionFeatureMessage
import com.squareup.cardreader.SecureSessionFeatureMessage.NotifySecureSessionServerError
import com.squareup.cardreader.SecureSessionFeatureV2
import com.squareup.cardreader.SecureSessionRequest
import com.squareup.cardreader.SecureSessionResponse
import com.squareup.cardreader.SecureSessionService
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreader.StsFeatureResult
import com.squareup.cardreader.TransportSecurityFeatureMessage
import com.squareup.cardreader.TransportSecurityFeatureMessage.EstablishSession
import com.squareup.cardreader.TransportSecurityFeatureOutput.TransportSecurityResult
import com.squareup.cardreader.lcr.StandInCardreader
import com.squareup.cardreaders.SecureSessionReadiness.NotReady
import com.squareup.cardreaders.SecureSessionReadiness.Ready
import com.squareup.deviceid.DeviceSerialProvider
import com.squareup.environment.EnvironmentResolver
import com.squareup.features.buyer.AvailableBuyerFeature
import com.squareup.features.buyer.SharedBuyerFeatures
import com.squareup.receiving.ReceivedResponse
import com.squareup.server.AcceptedResponse
import com.squareup.workflow1.renderWorkflowIn
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A reader's secure session, on the stand-in reader: with the reader itself (transport security) or with Square's server (the SDK's kind). */
@RunWith(RobolectricTestRunner::class)
class SecureSessionTest {
  private val reader = StandInCardreader(readerType = com.squareup.cardreader.lcr.CrCardreaderType.CR_CARDREADER_READER_TYPE_R12)
  private val main = Handler(Looper.getMainLooper())
  private val outputs = PublishRelay.create<ReaderOutput>()
  /**
   * Outputs are posted rather than delivered inline, so they reach the workflow only when the main
   * looper is idled, never in the middle of handleMessage.
   */
  private val toPos: (ReaderOutput) -> Unit = { out -> main.post { outputs.accept(out) } }
  /**
   * The timer and backend are made once and handed over through lambdas, so every call gets the
   * same instances.
   */
  private val timer = reader.newTimer()
  private val backend = reader.newBackend()

  /**
   * All three features share the one StandInCardreader for their reader interfaces and the same
   * toPos sink.
   */
  private val cardreader = CardReaderFeatureV2(
    toPos, { timer }, { backend }, reader, reader, "install-1",
    object : EnvironmentResolver { override val isProduction = false },
    object : EcrCustomTmsCache { override val ecrCustomTms = null },
    main,
    object : SharedBuyerFeatures { override fun isEnabled(feature: AvailableBuyerFeature) = false },
  )
  /**
   * Built on cardreader. A session can find a reader only after connectReader has run, as the
   * NO_READER test shows.
   */
  private val sts = RealTransportSecurityFeature(
    toPos, cardreader, reader, reader, reader,
    object : DeviceSerialProvider { override val deviceSerial: String? = "R12-0042" },
  )
  private val secureSession = SecureSessionFeatureV2(toPos, cardreader, reader)
  private val sent = mutableListOf<ReaderInput>()

  /** The reader's messenger, as the connection gives it to the secure-session workflow. */
  private val messenger = object : SingleCardreaderMessenger {
    override val responses: Observable<ReaderOutput> = outputs
    override fun send(message: ReaderInput) {
      // Every sent message is recorded, then handled with its result dropped. Only submit returns
      // the feature's answer.
      sent += message
      submit(message).subscribe()
    }
    // Dispatches by message type to the feature that handles it. Any other type answers Failure
    // without reaching a feature. The callable runs on the subscribing thread when subscribed.
    override fun submit(message: ReaderInput): Single<ReaderOutput> = Single.fromCallable {
      when (message) {
        is CardReaderFeatureMessage -> cardreader.handleMessage(message, Unit)
        is TransportSecurityFeatureMessage -> sts.handleMessage(message, Unit)
        is SecureSessionFeatureMessage -> secureSession.handleMessage(message, Unit)
        else -> ReaderOutput.Failure(message)
      }
    }
  }
  private val scope = CoroutineScope(Dispatchers.Unconfined)

  /**
   * Cancels the workflows rendered during the test so that none outlives it.
   */
  @After fun stop() = scope.cancel()

  /**
   * Initializes the card reader feature, then reports the reader plugged, so the features have a
   * reader to work with.
   */
  private fun connectReader() {
    messenger.send(CardReaderFeatureMessage.InitializeCardReaderFeature(InitializeType.Standard, false))
    messenger.send(CardReaderFeatureMessage.NotifyReaderPlugged(InitializeType.Standard))
  }

  /**
   * Starts the transport security workflow once. The returned function idles the main looper and
   * then reads the latest rendering, so each call sees the effect of every posted output.
   */
  private fun readiness(): () -> SecureSessionReadiness {
    val workflow = TransportSecuritySecureSessionWorkflow(messenger, StateLogger("sts", "usb-1"))
    val renderings = renderWorkflowIn(workflow, scope, MutableStateFlow(Unit)) {}
    return {
      shadowOf(Looper.getMainLooper()).idle()
      renderings.value.rendering
    }
  }

  @Test fun aPluggedReaderGetsAValidSessionAndIsReadyOnline() {
    connectReader()
    val readiness = readiness()
    // The reader is plugged but has no session yet, so the workflow waits.
    assertEquals(NotReady.WaitingForSecureSession(false), readiness())
    // The session starts only when EstablishSession is sent, after which the workflow renders
    // Ready.Online.
    messenger.send(EstablishSession)
    assertEquals(Ready.Online(), readiness())
    // The established session leaves a crypto API on the reader at the card reader feature's
    // pointer.
    assertEquals(true, reader.reader(cardreader.cardreaderPointer())!!.cryptoApi != null)
  }

  @Test fun withoutAReaderTheSessionCannotBeEstablishedAndTheWorkflowWaits() {
    // The reader is never reported plugged here.
    messenger.send(CardReaderFeatureMessage.InitializeCardReaderFeature(InitializeType.Standard, false))
    val readiness = readiness()
    // This first call lets the workflow render its starting state before the session is tried.
    readiness()
    // blockingGet returns at once because submit runs its callable on this thread.
    val result = messenger.submit(EstablishSession).blockingGet()
    assertEquals(TransportSecurityResult(StsFeatureResult.NO_READER, EstablishSession), result)
    // After the NO_READER result the workflow keeps waiting instead of failing.
    assertEquals(NotReady.WaitingForSecureSession(), readiness())
  }

  /** The session of a plugged reader against a server that answers [answer] to the reader's message. */
  private fun session(answer: (ByteArray) -> ReceivedResponse<SecureSessionResponse>): SecureSessionReadiness {
    // The server decodes the reader's Base64 message and returns whatever answer builds from it.
    // The workflow is rendered and the looper idled once, so the result is the readiness after the
    // whole exchange.
    connectReader()
    val server = object : SecureSessionService {
      override fun send(request: SecureSessionRequest) =
        AcceptedResponse { answer(Base64.getDecoder().decode(request.reader_message)) }
    }
    val workflow = ServerSecureSessionWorkflow(messenger, server, StateLogger("session", "usb-1"))
    val renderings = renderWorkflowIn(workflow, scope, MutableStateFlow(Unit)) {}
    shadowOf(Looper.getMainLooper()).idle()
    return renderings.value.rendering
  }

  /** The server's answer: the reader's challenge signed with the key of the reader it names. */
  private fun signed(message: ByteArray) = StandInCardreader.answer(message)!!

  /**
   * Wraps the bytes, Base64-encoded, as an accepted server response.
   */
  private fun ByteArray.answer() = ReceivedResponse.Okay.Accepted(SecureSessionResponse(Base64.getEncoder().encodeToString(this)))

  @Test fun aReaderWhoseChallengeTheServerSignsIsReadyOnline() {
    assertEquals(Ready.Online(), session { signed(it).answer() })
    assertTrue(reader.secureSessionValid)
  }

  @Test fun anAnswerNotSignedWithTheReadersKeyFailsTheSession() {
    // Adding one to the first byte of a correctly signed answer is enough to end in FatalError and
    // leave the reader without a valid session.
    assertEquals(NotReady.Failed.FatalError, session { message -> signed(message).also { it[0] = (it[0] + 1).toByte() }.answer() })
    assertFalse(reader.secureSessionValid)
  }

  @Test fun aServerThatCannotBeReachedOrFailsIsToldToTheReaderAndFailsTheSession() {
    // A network error gives ReaderOffline, and the reader is told of the server error as the last
    // message sent.
    assertEquals(NotReady.Failed.ReaderOffline, session { ReceivedResponse.Error.NetworkError })
    assertEquals(NotifySecureSessionServerError, sent.last())
    // A second session in the same test connects the reader again. A 503 server error gives
    // OperationFailed instead.
    assertEquals(NotReady.Failed.OperationFailed, session { ReceivedResponse.Error.ServerError(503) })
  }
}
