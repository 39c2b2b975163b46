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
