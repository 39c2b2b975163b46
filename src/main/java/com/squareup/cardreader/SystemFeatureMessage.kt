package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/** Inputs of the system feature. */
@Serializable
sealed interface SystemFeatureMessage : ReaderMessage.ReaderInput {
  @Serializable
  object InitializeSystemFeature : SystemFeatureMessage

  /** Asks for the reader's serial number and firmware version (two outputs). */
  @Serializable
  object RequestSystemInfo : SystemFeatureMessage

  /** Sets the reader firmware's feature flags. */
  @Serializable
  data class SetFeatureFlags(@ProtoNumber(1) val featureFlags: Map<String, Boolean>) : SystemFeatureMessage

  /** Tells the reader that the host is about to disconnect. */
  @Serializable
  object SendDisconnectNotification : SystemFeatureMessage
}
