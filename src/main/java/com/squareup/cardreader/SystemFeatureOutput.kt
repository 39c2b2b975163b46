package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * Messages coming from the reader modeling a SystemFeatureResult
 */
@Serializable
sealed interface SystemFeatureOutput : ReaderMessage.ReaderOutput {

  /**
   * Field number 1 is the wire tag decoding relies on; renaming the property keeps compatibility,
   * changing the number does not.
   */
  @Serializable
  data class FirmwareVersionReceived(@ProtoNumber(1) val fwVersion: String) :
    SystemFeatureOutput

  @Serializable
  data class ChargeCycleCountReceived(@ProtoNumber(1) val count: Int) :
    SystemFeatureOutput

  @Serializable
  object SystemFeatureSuccess : SystemFeatureOutput

  @Serializable
  data class HardwareSerialNumberReceived(
    @ProtoNumber(1) val hardwareSerialNumber: String
  ) : SystemFeatureOutput

  @Serializable
  data class ReaderErrorReceived(@ProtoNumber(1) val error: ReaderError) :
    SystemFeatureOutput

  /**
   * Sent to the SDK when an attempt to set feature flags completes successfully
   */
  @Serializable
  object FeatureFlagsSuccess : SystemFeatureOutput

  /**
   * Sent to the SDK when an attempt to set feature flags fails
   */
  @Serializable
  data class FeatureFlagsFailed(@ProtoNumber(1) val error: SystemResult) :
    SystemFeatureOutput

  /**
   * Errors sent via message from the system service as callbacks from calls
   * and are different from reader errors.
   */
  @Serializable
  enum class SystemResult {
    /**
     * Proto numbers, not declaration order, fix each value's wire encoding, so existing numbers
     * must never change or be reused; new values need new numbers.
     */
    @ProtoNumber(0)
    SystemResultSuccess,
    @ProtoNumber(1)
    SystemResultInvalidParameter,
    @ProtoNumber(2)
    SystemResultNotInitialized,
    @ProtoNumber(3)
    SystemResultAlreadyInitialized,
    @ProtoNumber(4)
    SystemResultNotTerminated,
    @ProtoNumber(5)
    SystemResultAlreadyTerminated,
    @ProtoNumber(6)
    SystemResultSessionError,
    @ProtoNumber(7)
    SystemResultCallUnexpected,
    @ProtoNumber(8)
    SystemResultFatal,
  }
}
