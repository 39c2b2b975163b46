package com.squareup.cardreader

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

/** Handles SecureSessionFeatureMessage; until its native feature is written, it takes no input (fails each) and holds nothing. */
internal class SecureSessionFeatureV2 : CanReset, ReaderMessageHandler<SecureSessionFeatureMessage, Unit, ReaderMessage.ReaderOutput> {
  override fun handleMessage(message: SecureSessionFeatureMessage, context: Unit?): ReaderMessage.ReaderOutput =
    ReaderMessage.ReaderOutput.Failure(message)

  override fun resetIfInitialized() = Unit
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
