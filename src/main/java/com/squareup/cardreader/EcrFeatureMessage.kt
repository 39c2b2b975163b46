package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/** Inputs of the ECR (electronic cash register) feature. */
@Serializable
sealed interface EcrFeatureMessage : ReaderMessage.ReaderInput {
  @Serializable
  object InitializeEcrFeature : EcrFeatureMessage

  /** Encrypts the PIN entered at the register, with its pseudo PAN block. */
  @Serializable
  data class EcryptEcrPinEntry(
    @ProtoNumber(1) val pinblock: ByteArray,
    @ProtoNumber(2) val pseudoPanblock: ByteArray,
  ) : EcrFeatureMessage

  /** Takes the card number out of the authorization data, encrypted. */
  @Serializable
  data class EcrExtractPan(@ProtoNumber(1) val authorizationData: ByteArray) : EcrFeatureMessage
}

/** Outputs of the ECR feature. */
@Serializable
sealed interface EcrFeatureOutput : ReaderMessage.ReaderOutput {
  @Serializable
  object EcrKeyValidationFailed : EcrFeatureOutput

  @Serializable
  object CollectPinUponArqc : EcrFeatureOutput

  @Serializable
  object EcrPinEncryptionFailed : EcrFeatureOutput

  @Serializable
  data class EncryptedEcrPinEntry(
    @ProtoNumber(1) val encryptedPinblock: ByteArray,
    @ProtoNumber(2) val pseudoPanblock: ByteArray,
    @ProtoNumber(3) val hmacPinblock: ByteArray,
  ) : EcrFeatureOutput

  @Serializable
  data class EncryptedEcrPanEntry(
    @ProtoNumber(1) val encryptedPanblock: ByteArray,
    @ProtoNumber(2) val encryptionIv: ByteArray,
    @ProtoNumber(3) val hmacPan: ByteArray,
    @ProtoNumber(4) val sealedTicket: ByteArray,
    @ProtoNumber(5) val nonce: Long,
    @ProtoNumber(6) val pseudoPanblock: ByteArray,
  ) : EcrFeatureOutput
}
