/*
 * Defines the serializable outputs that the transport security feature sends to the POS side. One
 * pairs a result with the input that caused it; the other two are session outcomes.
 */
package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/** Outputs of the transport security feature. */
@Serializable
sealed interface TransportSecurityFeatureOutput : ReaderMessage.ReaderOutput {
  /** The result of one input. */
  @Serializable
  data class TransportSecurityResult(
    @ProtoNumber(1) val result: StsFeatureResult,
    @ProtoNumber(2) val message: TransportSecurityFeatureMessage
  ) : TransportSecurityFeatureOutput

  @Serializable
  object OnSessionValid : TransportSecurityFeatureOutput

  @Serializable
  object OnSessionInvalid : TransportSecurityFeatureOutput
}
