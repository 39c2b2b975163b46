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
import com.squareup.workflow1.renderWorkflowIn
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TransportSecuritySessionTest {
  private val reader = StandInCardreader(readerType = com.squareup.cardreader.lcr.CrCardreaderType.CR_CARDREADER_READER_TYPE_R12)
  private val main = Handler(Looper.getMainLooper())
  private val outputs = PublishRelay.create<ReaderOutput>()
  private val toPos: (ReaderOutput) -> Unit = { out -> main.post { outputs.accept(out) } }
  private val timer = reader.newTimer()
  private val backend = reader.newBackend()

  private val cardreader = CardReaderFeatureV2(
    toPos, { timer }, { backend }, reader, reader, "install-1",
    object : EnvironmentResolver { override val isProduction = false },
    object : EcrCustomTmsCache { override val ecrCustomTms = null },
    main,
    object : SharedBuyerFeatures { override fun isEnabled(feature: AvailableBuyerFeature) = false },
  )
  private val sts = RealTransportSecurityFeature(
    toPos, cardreader, reader, reader, reader,
    object : DeviceSerialProvider { override val deviceSerial: String? = "R12-0042" },
  )

  /** The reader's messenger, as the connection gives it to the secure-session workflow. */
  private val messenger = object : SingleCardreaderMessenger {
    override val responses: Observable<ReaderOutput> = outputs
    override fun send(message: ReaderInput) {
      submit(message).subscribe()
    }
    override fun submit(message: ReaderInput): Single<ReaderOutput> = Single.fromCallable {
      when (message) {
        is CardReaderFeatureMessage -> cardreader.handleMessage(message, Unit)
        is TransportSecurityFeatureMessage -> sts.handleMessage(message, Unit)
        else -> ReaderOutput.Failure(message)
      }
    }
  }
  private val scope = CoroutineScope(Dispatchers.Unconfined)

  @After fun stop() = scope.cancel()

  private fun connectReader() {
    messenger.send(CardReaderFeatureMessage.InitializeCardReaderFeature(InitializeType.Standard, false))
    messenger.send(CardReaderFeatureMessage.NotifyReaderPlugged(InitializeType.Standard))
  }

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
    assertEquals(NotReady.WaitingForSecureSession(false), readiness())
    messenger.send(EstablishSession)
    assertEquals(Ready.Online(), readiness())
    assertEquals(true, reader.reader(cardreader.cardreaderPointer())!!.cryptoApi != null)
  }

  @Test fun withoutAReaderTheSessionCannotBeEstablishedAndTheWorkflowWaits() {
    messenger.send(CardReaderFeatureMessage.InitializeCardReaderFeature(InitializeType.Standard, false))
    val readiness = readiness()
    readiness()
    val result = messenger.submit(EstablishSession).blockingGet()
    assertEquals(TransportSecurityResult(StsFeatureResult.NO_READER, EstablishSession), result)
    assertEquals(NotReady.WaitingForSecureSession(), readiness())
  }
}
