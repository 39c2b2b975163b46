package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * Information published on card reader firmware update.
 */
@Serializable
internal sealed interface FirmwareUpdateFeatureOutput : ReaderMessage.ReaderOutput {
  @Serializable
  enum class FirmwareFeatureResult {
    /**
     * The proto numbers are the wire values, so reordering or renumbering entries changes how
     * already-encoded results decode.
     */
    @ProtoNumber(0) Success,
    @ProtoNumber(1) Error,
    @ProtoNumber(2) InvalidParameter,
    @ProtoNumber(3) MissingManifest,
    @ProtoNumber(4) SessionError,
    @ProtoNumber(5) NotInitialized,
    @ProtoNumber(6) AlreadyTerminated,
    @ProtoNumber(7) CallUnexpected,
  }

  @Serializable
  data class FirmwareUpdateResult(
    @ProtoNumber(1) val firmwareFeatureResult: FirmwareFeatureResult,
    @ProtoNumber(2) val message: FirmwareUpdateFeatureMessage
  ) : FirmwareUpdateFeatureOutput {
    /**
     * Hashes the same two fields the generated equals compares, so equal results still hash equal.
     * For example, hashes 3 and 5 give 3 * 37 + 5 = 116.
     */
    override fun hashCode(): Int = firmwareFeatureResult.hashCode() * 37 + message.hashCode()
  }

  /**
   * Communicates the progress of the reader's current firmware update.
   */
  @Serializable
  data class UpdateProgress(
    @ProtoNumber(1) val percentage: Int,
  ): FirmwareUpdateFeatureOutput

  /**
   * Signals that the firmware update has completed, with its result code.
   */
  @Serializable
  data class UpdateComplete(
    @ProtoNumber(1) val resultCode: Int,
  ): FirmwareUpdateFeatureOutput

  @Serializable
  data class OnVersionInfo(
    @ProtoNumber(1) val firmwareVersions: List<FirmwareAssetInfo>
  ) : FirmwareUpdateFeatureOutput

  /**
   * The firmware update has received a manifest.
   *
   * This manifest gives the details for the firmware update.
   */
  @Serializable
  data class ReceivedManifest(
    @ProtoNumber(1) val manifest: List<Byte>,
    @ProtoNumber(2) val requiredUpdate: Boolean,
    @ProtoNumber(3) val resultCode: Int,
  ): FirmwareUpdateFeatureOutput {
    /**
     * Manifest is a List, not a ByteArray, so its hash follows content and stays consistent with
     * the generated equals.
     */
    override fun hashCode(): Int =
      (manifest.hashCode() * 37 + requiredUpdate.hashCode()) * 37 + resultCode.hashCode()
  }

  /**
   * Event triggered when the TMS country changes during a firmware update.
   */
  @Serializable
  data class OnFirmwareUpdateTmsCountryChanges(
    @ProtoNumber(1) val countryCode: String
  ): FirmwareUpdateFeatureOutput
}
