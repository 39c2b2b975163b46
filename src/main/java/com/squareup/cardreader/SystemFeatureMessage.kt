package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the system feature. */
@Serializable
sealed interface SystemFeatureMessage : ReaderMessage.ReaderInput {
  /** Tells the reader that the host is about to disconnect. */
  @Serializable
  object SendDisconnectNotification : SystemFeatureMessage
}
