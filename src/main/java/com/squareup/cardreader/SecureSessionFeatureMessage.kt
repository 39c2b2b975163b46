/*
 * Defines the serializable inputs for a reader's secure session feature as one sealed hierarchy
 * under ReaderMessage.ReaderInput, so a when over them can be exhaustive. Cases that carry data
 * tag each field with a protobuf field number, while the singleton objects carry no payload.
 * Store-and-forward inputs form a nested sealed subgroup that still counts as a
 * SecureSessionFeatureMessage.
 */
package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
sealed interface SecureSessionFeatureMessage : ReaderMessage.ReaderInput {

  @Serializable
  data class InitializeSecureSessionFeature(
    @ProtoNumber(1) val offlineMode: SecureSessionOfflineMode
  ) : SecureSessionFeatureMessage

  @Serializable
  object PinPadReset : SecureSessionFeatureMessage

  @Serializable
  object OnPinBypass : SecureSessionFeatureMessage

  @Serializable
  object RetrySecureSession : SecureSessionFeatureMessage

  @Serializable
  object SubmitPinBlock : SecureSessionFeatureMessage

  @Serializable
  object NotifySecureSessionServerError : SecureSessionFeatureMessage

  @Serializable
  data class ProcessServerMessage(@ProtoNumber(1) val message: List<Byte>) : SecureSessionFeatureMessage

  @Serializable
  data class OnPinDigitEntered(@ProtoNumber(1) val digit: Int) : SecureSessionFeatureMessage {
    // The entered digit is deliberately left out.
    override fun toString() = "OnPinDigitEntered"
  }

  @Serializable
  sealed interface StoreAndForwardSecureSessionFeatureMessage : SecureSessionFeatureMessage {
    @Serializable
    data class SetSecureSessionOfflineMode(
      @ProtoNumber(1) val mode: SecureSessionOfflineMode
    ) : StoreAndForwardSecureSessionFeatureMessage {

    }

    /**
     * A data class compares ByteArray fields by reference, so equals, hashCode and toString are
     * overridden here to use the array contents.
     */
    @Serializable
    data class ApplyCachedSession(
      @ProtoNumber(1) val readerId: String,
      @ProtoNumber(2) val sessionData: ByteArray
    ) : StoreAndForwardSecureSessionFeatureMessage {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplyCachedSession) return false
        return readerId == other.readerId &&
            sessionData.contentEquals(other.sessionData)
      }

      /**
       * Multiplying the readerId hash by 37 before adding the content hash lets both fields affect
       * the result.
       */
      override fun hashCode(): Int = readerId.hashCode() * 37 + sessionData.contentHashCode()

      override fun toString() =
        "ApplyCachedSession(readerId=$readerId, sessionData=${sessionData.contentToString()})"
    }
  }
}
