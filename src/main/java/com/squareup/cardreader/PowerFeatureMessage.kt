package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/** Inputs of the power feature: the battery. */
@Serializable
sealed interface PowerFeatureMessage : ReaderMessage.ReaderInput {
  @Serializable
  object InitializePowerFeature : PowerFeatureMessage

  /** Asks for the battery (the reader answers with [PowerFeatureOutput.OnBatteryStatus]). */
  @Serializable
  object RequestBatteryStatus : PowerFeatureMessage
}

/** Outputs of the power feature. */
@Serializable
sealed interface PowerFeatureOutput : ReaderMessage.ReaderOutput {
  @Serializable
  data class OnBatteryStatus(
    @ProtoNumber(1) val percentage: Int,
    @ProtoNumber(2) val isCharging: Boolean,
  ) : PowerFeatureOutput
}
