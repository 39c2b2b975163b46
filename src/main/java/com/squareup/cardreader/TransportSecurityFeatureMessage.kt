package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the transport security feature, which secures the link to a USB reader. */
@Serializable
sealed interface TransportSecurityFeatureMessage : ReaderMessage.ReaderInput {
  @Serializable
  object InitializeTransportSecurityFeature : TransportSecurityFeatureMessage

  @Serializable
  object EstablishSession : TransportSecurityFeatureMessage
}
