package com.squareup.cardreader

import com.squareup.cardreader.SecureSessionFeatureOutput.SecureSessionFeatureResult
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_securesession_feature_t
import com.squareup.cardreader.lcr.SecureSessionFeatureNativeInterface

/** Handles EcrFeatureMessage; until its native feature is written, it takes no input (fails each) and holds nothing. */
internal class EcrFeatureV2 : CanReset, ReaderMessageHandler<EcrFeatureMessage, Unit, ReaderMessage.ReaderOutput> {
  override fun handleMessage(message: EcrFeatureMessage, context: Unit?): ReaderMessage.ReaderOutput =
    ReaderMessage.ReaderOutput.Failure(message)

  override fun resetIfInitialized() = Unit
}

/** Handles LocalFirmwareUpdateBuilderMessage; until its native feature is written, it takes no input (fails each) and holds nothing. */
internal class LocalFirmwareUpdateBuilderFeature : CanReset, ReaderMessageHandler<LocalFirmwareUpdateBuilderMessage, Unit, ReaderMessage.ReaderOutput> {
  override fun handleMessage(message: LocalFirmwareUpdateBuilderMessage, context: Unit?): ReaderMessage.ReaderOutput =
    ReaderMessage.ReaderOutput.Failure(message)

  override fun resetIfInitialized() = Unit
}

/** Handles X2SystemFeatureMessage; until its native feature is written, it takes no input (fails each) and holds nothing. */
internal class X2SystemFeatureV2 : CanReset, ReaderMessageHandler<X2SystemFeatureMessage, Unit, ReaderMessage.ReaderOutput> {
  override fun handleMessage(message: X2SystemFeatureMessage, context: Unit?): ReaderMessage.ReaderOutput =
    ReaderMessage.ReaderOutput.Failure(message)

  override fun resetIfInitialized() = Unit
}

/** Handles EventLogFeatureMessage; until its native feature is written, it takes no input (fails each) and holds nothing. */
internal class EventLogFeatureV2 : CanReset, ReaderMessageHandler<EventLogFeatureMessage, Unit, ReaderMessage.ReaderOutput> {
  override fun handleMessage(message: EventLogFeatureMessage, context: Unit?): ReaderMessage.ReaderOutput =
    ReaderMessage.ReaderOutput.Failure(message)

  override fun resetIfInitialized() = Unit
}

/**
 * The reader's secure session with Square's server: the native feature starts it when it is made, and passes the
 * reader's messages for the server and the session's outcome to the host. The PIN a card asks for is entered on the
 * host's pad and goes to the reader digit by digit through the session. The store-and-forward inputs it takes no input
 * for (fails each).
 */
internal class SecureSessionFeatureV2(
  private val posSender: SendsToPos<SecureSessionFeatureOutput>,
  private val cardreaderProvider: CardreaderPointerProvider,
  private val nativeFeature: SecureSessionFeatureNativeInterface,
) : CanReset, SecureSessionFeature, ReaderMessageHandler<SecureSessionFeatureMessage, Unit, ReaderMessage.ReaderOutput> {
  private var featurePointer: SWIGTYPE_p_cr_securesession_feature_t? = null

  override fun handleMessage(message: SecureSessionFeatureMessage, context: Unit?): ReaderMessage.ReaderOutput {
    if (message is SecureSessionFeatureMessage.InitializeSecureSessionFeature) {
      featurePointer = nativeFeature.securesession_initialize(cardreaderProvider.cardreaderPointer(), this)
    }
    val pointer = featurePointer
      ?: return SecureSessionFeatureOutput.SecureSessionResult(message, SecureSessionFeatureResult.NotInitialized)
    val done = when (message) {
      is SecureSessionFeatureMessage.InitializeSecureSessionFeature -> true
      is SecureSessionFeatureMessage.ProcessServerMessage ->
        nativeFeature.cr_securesession_feature_process_server_message(pointer, message.message.toByteArray())
      is SecureSessionFeatureMessage.OnPinDigitEntered ->
        nativeFeature.cr_securesession_feature_pin_digit_entered(pointer, message.digit)
      SecureSessionFeatureMessage.PinPadReset -> nativeFeature.cr_securesession_feature_pin_pad_reset(pointer)
      SecureSessionFeatureMessage.SubmitPinBlock -> nativeFeature.cr_securesession_feature_submit_pin_block(pointer)
      SecureSessionFeatureMessage.OnPinBypass -> nativeFeature.cr_securesession_feature_pin_bypass(pointer)
      else -> false
    }
    return SecureSessionFeatureOutput.SecureSessionResult(
      message, if (done) SecureSessionFeatureResult.Success else SecureSessionFeatureResult.CallUnexpected
    )
  }

  override fun onPinRequested(card: CardInfo, canSkip: Boolean, finalPinAttempt: Boolean) {
    val description = CardDescription(
      card.brand, card.last4, card.name, CardIssuerBank.BANK_UNKNOWN, null, card.expirationMonth, card.expirationYear,
    )
    posSender.sendResponseToPos(SecureSessionFeatureOutput.OnPinRequested(description, canSkip, finalPinAttempt))
  }

  override fun onSendToServer(message: ByteArray) {
    posSender.sendResponseToPos(SecureSessionFeatureOutput.SendMessageToServer(message.toList()))
  }

  override fun onSessionValid() = posSender.sendResponseToPos(SecureSessionFeatureOutput.OnSessionValid)

  override fun onSessionInvalid() = posSender.sendResponseToPos(SecureSessionFeatureOutput.OnSessionInvalid)

  override fun resetIfInitialized() {
    featurePointer?.let { nativeFeature.cr_securesession_feature_free(it) }
    featurePointer = null
  }
}

/** The native secure session feature's calls back into the host. */
interface SecureSessionFeature {
  fun onSendToServer(message: ByteArray)
  fun onSessionValid()
  fun onSessionInvalid()
  fun onPinRequested(card: CardInfo, canSkip: Boolean, finalPinAttempt: Boolean)
}

/** Handles LocalSecureSessionFeature; until its native feature is written, it takes no input (fails each) and holds nothing. */
internal class SecureSessionRevocationFeatureV2 : CanReset, ReaderMessageHandler<LocalSecureSessionFeature, Unit, ReaderMessage.ReaderOutput> {
  override fun handleMessage(message: LocalSecureSessionFeature, context: Unit?): ReaderMessage.ReaderOutput =
    ReaderMessage.ReaderOutput.Failure(message)

  override fun resetIfInitialized() = Unit
}

/** Handles FirmwareUpdateFeatureMessage; until its native feature is written, it takes no input (fails each) and holds nothing. */
internal class FirmwareUpdateFeatureV2 : CanReset, ReaderMessageHandler<FirmwareUpdateFeatureMessage, Unit, ReaderMessage.ReaderOutput> {
  override fun handleMessage(message: FirmwareUpdateFeatureMessage, context: Unit?): ReaderMessage.ReaderOutput =
    ReaderMessage.ReaderOutput.Failure(message)

  override fun resetIfInitialized() = Unit
}

/** Handles CoreDumpFeatureMessage; until its native feature is written, it takes no input (fails each) and holds nothing. */
internal class CoreDumpFeatureV2 : CanReset, ReaderMessageHandler<CoreDumpFeatureMessage, Unit, ReaderMessage.ReaderOutput> {
  override fun handleMessage(message: CoreDumpFeatureMessage, context: Unit?): ReaderMessage.ReaderOutput =
    ReaderMessage.ReaderOutput.Failure(message)

  override fun resetIfInitialized() = Unit
}
