/*
 * Defines the serializable messages a card reader feature emits as reader outputs: initialization
 * success or failure, reader readiness, plug failures, comms version results, callbacks, reported
 * errors and feature-flag outcomes. Payload fields and enum constants carry explicit protobuf
 * numbers, so kotlinx.serialization's protobuf format keeps a fixed wire layout. Two data classes
 * override hashCode with a 37-multiplier combination of their fields, while equals stays the
 * data-class default.
 */
package com.squareup.cardreader

import com.squareup.cdx.analytics.DebugMessage
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
sealed interface CardReaderFeatureOutput : ReaderMessage.ReaderOutput {

  @Serializable
  object OnCardReaderFeatureInitialized : CardReaderFeatureOutput

  @Serializable
  data class OnCardReaderFeatureFailed(
    @ProtoNumber(1) val error: CardreaderResult
  ) : CardReaderFeatureOutput

  @Serializable
  data class OnReaderReady(
    @ProtoNumber(1) val readerType: CardreaderType
  ) : CardReaderFeatureOutput

  @Serializable
  data class ReaderPluggedFailed(
    @ProtoNumber(1) val error: CardreaderResult
  ) : CardReaderFeatureOutput

  @Serializable
  data class OnCommsVersionAcquired(
    @ProtoNumber(1) val resultValue: CommsVersionResult,
    @ProtoNumber(2) val transportVersion: Int,
    @ProtoNumber(3) val appVersion: Int,
    @ProtoNumber(4) val endpointVersion: Int
  ) : CardReaderFeatureOutput {
    override fun hashCode(): Int {
      // Fields fold left to right, each step multiplying by 37 and adding the next hash, with Int
      // overflow wrapping; an Int hashes to itself, so versions 1, 2, 3 with a resultValue hash of
      // 0 give ((1*37)+2)*37+3 = 1446. An enum's hash is identity-based, so the result can differ
      // between process runs.
      return ((resultValue.hashCode() * 37 + transportVersion.hashCode()) * 37 +
        appVersion.hashCode()) * 37 + endpointVersion.hashCode()
    }
  }

  @Serializable
  object OnEcrCallbackRecvd : CardReaderFeatureOutput

  @Serializable
  data class OnReportError(
    @ProtoNumber(1) val endPoint: Int,
    @ProtoNumber(2) val message: String
  ) : CardReaderFeatureOutput,
    DebugMessage {
    /**
     * Returns the default data-class text, which includes both endPoint and the full message.
     */
    override fun safeToString(): String {
      return this.toString()
    }

    override fun hashCode(): Int {
      // For example, endPoint 2 gives 74 plus the message's hash.
      return endPoint.hashCode() * 37 + message.hashCode()
    }
  }

  @Serializable
  data class LcrFeatureFlagsFailed(
    @ProtoNumber(1) val error: CardreaderResult
  ) : CardReaderFeatureOutput

  @Serializable
  object LcrFeatureFlagsSuccess : CardReaderFeatureOutput

  @Serializable
  enum class CardreaderResult {
    /**
     * These numbers, not the constant order, are what is encoded, so renumbering a constant breaks
     * decoding of data written with the old numbers.
     */
    @ProtoNumber(0) CardreaderResultSuccess,
    @ProtoNumber(1) CardreaderResultInvalidParameter,
    @ProtoNumber(2) CardreaderResultOutOfMemory,
    @ProtoNumber(3) CardreaderResultNotInitialized,
    @ProtoNumber(4) CardreaderResultNotTerminated,
    @ProtoNumber(5) CardreaderResultAlreadyInitialized,
    @ProtoNumber(6) CardreaderResultEndpointNotRegistered,
    @ProtoNumber(7) CardreaderResultEndpointAlreadyRegistered,
    @ProtoNumber(8) CardreaderResultFeatureNotEnabled,
    @ProtoNumber(9) CardreaderResultFeatureAlreadyEnabled,
    @ProtoNumber(10) CardreaderResultSendMsgEndpointBackPressure,
    @ProtoNumber(11) CardreaderResultSendMsgNotConnected,
    @ProtoNumber(12) CardreaderResultCommsError,
    @ProtoNumber(13) CardreaderResultDecodeFailed,
    @ProtoNumber(14) CardreaderResultProtocolIncompatible,
  }

  @Serializable
  enum class CommsVersionResult {
    /**
     * Ordering in the enum does not matter for encoding; only these numbers do.
     */
    @ProtoNumber(0) ResultOk,
    @ProtoNumber(1) CardreaderUpdateRequired,
    @ProtoNumber(2) FirmwareUpdateRequired,
  }

  @Serializable
  object OnReaderError : CardReaderFeatureOutput
}
