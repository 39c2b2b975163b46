/*
 * Routes reader input messages either to in-process feature objects or to a remote messenger,
 * behind one sealed type. The local holder picks a handler by message subtype and returns that
 * handler's output. The remote holder wraps each message with the connection id, forwards it, and
 * reports success at once. Both holders keep a volatile torn-down flag that resetAllFeatures sets,
 * after which every send returns Failure without reaching any feature or messenger.
 */
package com.squareup.cardreader

import com.squareup.cardreader.FeatureHolderFactory.BackendHolder
import com.squareup.cardreader.FeatureHolderFactory.BackendHolder.Audio
import com.squareup.cardreader.FeatureHolderFactory.BackendHolder.Ble
import com.squareup.cardreader.FeatureHolderFactory.BackendHolder.Usb
import com.squareup.cardreader.Lifecycle.CleanupFeatures
import com.squareup.cardreader.Lifecycle.SpeRestarted
import com.squareup.cardreader.ReaderMessage.ReaderInput
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import com.squareup.cardreader.ReaderMessage.ReaderOutput.Failure
import com.squareup.cardreader.ReaderMessage.ReaderOutput.Success
import com.squareup.cardreader.squid.SpeRestartedException
import com.squareup.cardreaders.CardreaderConnectionId
import logcat.LogPriority
import logcat.logcat

internal sealed class CardreaderFeatureHolder {
  /**
   * Initializes the holder's timer API, if it has one.
   */
  abstract fun initializeTimerApi()

  abstract fun sendToMessageHandler(message: ReaderInput): ReaderOutput

  /**
   * Called when the SPE process has been restarted.
   */
  abstract fun onSpeRestarted()

  /**
   * Called to indicate that the backing CardReaderFeatures are no longer needed. After this call
   * no further messages are handled.
   */
  abstract fun resetAllFeatures()

  data class LocalCardreaderFeatureHolder(
    val cardreaderId: CardreaderConnectionId,
    val timerApi: TimerApiV2,
    val cardReaderFeature: CardReaderFeatureV2,
    val backend: BackendHolder,
    val powerFeature: PowerFeatureV2,
    val systemFeature: SystemFeatureV2,
    val x2SystemFeature: X2SystemFeatureV2?,
    val tamperFeature: TamperFeatureV2,
    val paymentFeature: PaymentFeatureV2,
    val eventLogFeature: EventLogFeatureV2,
    val secureSessionFeature: SecureSessionFeatureV2,
    val secureSessionRevocationFeature: SecureSessionRevocationFeatureV2,
    val firmwareUpdateFeature: FirmwareUpdateFeatureV2,
    val coreDumpFeature: CoreDumpFeatureV2?,
    val userInteractionFeature: UserInteractionFeatureV2,
    val secureTouchFeature: SecureTouchFeatureV2?,
    val ecrFeature: EcrFeatureV2?,
    val localFirmwareUpdateBuilderFeature: LocalFirmwareUpdateBuilderFeature,
    val transportSecurityFeature: RealTransportSecurityFeature?
  ) : CardreaderFeatureHolder() {

    // Volatile so that a reset on one thread is seen by sends on other threads; once set to true,
    // it is never cleared.
    @Volatile private var tornDown = false

    override fun initializeTimerApi() {
      timerApi.initialize()
    }

    // Picks the handler and the context from the message's runtime type, then returns the
    // handler's result unchanged.
    override fun sendToMessageHandler(message: ReaderInput): ReaderOutput {
      if (tornDown) {
        return Failure(message)
      }
      val handler = message.mapMessageToHandler()
      val handlerContext = mapMessageToContext(message)
      return handler.handleMessage(message, handlerContext)
    }

    private fun mapMessageToContext(message: ReaderInput): Any? = when(message) {
      // The audio backend gets the card reader feature as its context.
      is AudioBackendMessage -> cardReaderFeature
      // For all other message types, a context is not needed.
      else -> null
    }

    // Null optional features fall back to NoOpMessageHandler. Each backend branch casts the
    // backend to the matching variant, so an audio message sent to a Ble or Usb backend throws
    // ClassCastException. The final unchecked cast gives every branch one handler type, so
    // handleMessage can take the input and the nullable context.
    @Suppress("UNCHECKED_CAST")
    private fun ReaderInput.mapMessageToHandler(): ReaderMessageHandler<ReaderInput, Any, ReaderOutput> = when (this) {
      is AudioBackendMessage -> (backend as Audio).audioBackend
      is BleBackendMessage -> (backend as Ble).bleBackend
      is UsbBackendMessage -> (backend as Usb).usbBackend
      is CardReaderFeatureMessage -> cardReaderFeature
      is SystemFeatureMessage -> systemFeature
      is PowerFeatureMessage -> powerFeature
      is TamperFeatureMessage -> tamperFeature
      is PaymentFeatureMessage -> paymentFeature
      is EventLogFeatureMessage -> eventLogFeature
      is SecureSessionFeatureMessage -> secureSessionFeature
      is LocalSecureSessionFeature -> secureSessionRevocationFeature
      is FirmwareUpdateFeatureMessage -> firmwareUpdateFeature
      is CoreDumpFeatureMessage -> coreDumpFeature ?: NoOpMessageHandler
      is UserInteractionFeatureMessage -> userInteractionFeature
      is SecureTouchFeatureMessage -> secureTouchFeature ?: NoOpMessageHandler
      is EcrFeatureMessage -> ecrFeature ?: NoOpMessageHandler
      is X2SystemFeatureMessage -> x2SystemFeature ?: NoOpMessageHandler
      is LocalFirmwareUpdateBuilderMessage -> localFirmwareUpdateBuilderFeature
      is TransportSecurityFeatureMessage -> transportSecurityFeature ?: NoOpMessageHandler
      is Lifecycle -> {
        // Lifecycle messages have no local feature handling them.
        object : ReaderMessageHandler<ReaderInput, Any, ReaderOutput> {
          /**
           * Every lifecycle message gets Failure here; locally, cleanup and SPE restart go through
           * resetAllFeatures and onSpeRestarted instead of messages.
           */
          override fun handleMessage(message: ReaderInput, context: Any?): ReaderOutput =
            Failure(message)
        }
      }
    } as ReaderMessageHandler<ReaderInput, Any, ReaderOutput>

    override fun resetAllFeatures() {
      // The flag is set before any feature is reset, so sends that arrive from now on get Failure
      // and never reach a feature that is part-way through reset.
      tornDown = true
      logcat(LogPriority.INFO) { "resetAllFeatures" }
      // The nullable features are reset only when present. The card reader feature, the backend
      // and the timer API are reset after all the others.
      coreDumpFeature?.resetIfInitialized()
      paymentFeature.resetIfInitialized()
      eventLogFeature.resetIfInitialized()
      firmwareUpdateFeature.resetIfInitialized()
      powerFeature.resetIfInitialized()
      systemFeature.resetIfInitialized()
      x2SystemFeature?.resetIfInitialized()
      tamperFeature.resetIfInitialized()
      userInteractionFeature.resetIfInitialized()
      secureSessionRevocationFeature.resetIfInitialized()
      secureSessionFeature.resetIfInitialized()
      secureTouchFeature?.resetIfInitialized()
      ecrFeature?.resetIfInitialized()
      localFirmwareUpdateBuilderFeature.resetIfInitialized()
      transportSecurityFeature?.resetIfInitialized()
      cardReaderFeature.resetIfInitialized()
      backend.resetIfInitialized()
      timerApi.resetIfInitialized()
    }

    // The local holder does not recover from an SPE restart; the exception is left for the caller
    // to handle.
    override fun onSpeRestarted() {
      throw SpeRestartedException
    }
  }

  internal class RemoteCardreaderFeatureHolder(
    posSender: SendsToPos<ReaderOutput>,
    val cardreaderId: CardreaderConnectionId,
    val remoteCardreaderMessenger: RemoteCardreaderMessenger
  ) : CardreaderFeatureHolder() {

    @Volatile private var tornDown = false

    init {
      // The messenger's posSender is set here and cleared in resetAllFeatures.
      remoteCardreaderMessenger.posSender = posSender
    }

    override fun sendToMessageHandler(message: ReaderInput): ReaderOutput {
      if (tornDown) {
        return Failure(message)
      }
      // The payload pairs this holder's connection id with the message, so the receiving side can
      // tell which reader the message is for.
      remoteCardreaderMessenger.sendReaderInput(ReaderPayload(cardreaderId, message))

      // Success means only that the payload was handed to the messenger, not that the remote side
      // handled it.
      return Success(message)
    }

    override fun onSpeRestarted() {
      // Unlike the local holder, this sends the restart on as a lifecycle message and does not
      // throw.
      sendToMessageHandler(SpeRestarted)
    }

    override fun resetAllFeatures() {
      // The cleanup message must go out while tornDown is still false; setting the flag first
      // would make this send return Failure without sending anything.
      sendToMessageHandler(CleanupFeatures)
      remoteCardreaderMessenger.posSender = null
      tornDown = true
    }

    override fun initializeTimerApi() = Unit
  }
}
