package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * Messages sent to the card reader feature.
 */
@Serializable
sealed interface CardReaderFeatureMessage : ReaderMessage.ReaderInput {
  /**
   * Initialize the reader feature.
   */
  @Serializable
  data class InitializeCardReaderFeature(
    @ProtoNumber(1) val initializeType: InitializeType,
    @ProtoNumber(2) val lcrLogging: Boolean
  ) : CardReaderFeatureMessage {
    /**
     * Overrides the generated hash but must stay consistent with the generated equals, which
     * compares both properties, so a new property must be added here too. Example: Ecr(null)
     * hashes to 0, so with lcrLogging true this gives 0 * 37 + 1231 = 1231.
     */
    override fun hashCode(): Int = initializeType.hashCode() * 37 + lcrLogging.hashCode()
  }

  /** Which type of initialization to use. */
  @Serializable
  sealed interface InitializeType {

    /** Initialize the reader feature for standard pos integration */
    @Serializable
    object Standard : InitializeType

    /** Initialize the reader feature with an ecr connection */
    @Serializable
    data class Ecr(
      @ProtoNumber(1) val accountCountryCode: Int?
    ) : InitializeType

    /** Initialize the reader feature with an rpc connection */
    @Serializable
    data class Rpc(
      @ProtoNumber(1) val tcpHostName: String?
    ) : InitializeType
  }

  /**
   * Notifies the feature that a reader was plugged.
   */
  @Serializable
  data class NotifyReaderPlugged(
    @ProtoNumber(1) val initializeType: InitializeType
  ) : CardReaderFeatureMessage

  /**
   * Process the ecr callback.
   */
  @Serializable
  object ProcessEcrCallback : CardReaderFeatureMessage

  /**
   * Update the lcr feature flags
   */
  @Serializable
  data class SetLcrFeatureFlags(
    @ProtoNumber(1) val featureFlags: Map<String, Boolean>
  ) : CardReaderFeatureMessage
}
