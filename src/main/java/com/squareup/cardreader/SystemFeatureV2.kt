/*
 * Runs the reader's system feature through the native library. handleMessage turns each input into
 * a native call and answers with Success or Failure. The library's callbacks (serial number,
 * firmware version, flags sent) go to the POS side through posSender. InitializeSystemFeature must
 * come first, because every other input fails while the feature pointer is null.
 * resetIfInitialized terminates and frees that pointer.
 */
package com.squareup.cardreader

import com.squareup.cardreader.SystemFeatureMessage.InitializeSystemFeature
import com.squareup.cardreader.SystemFeatureMessage.RequestSystemInfo
import com.squareup.cardreader.SystemFeatureMessage.SendDisconnectNotification
import com.squareup.cardreader.SystemFeatureMessage.SetFeatureFlags
import com.squareup.cardreader.lcr.CrSystemResult
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_system_t
import com.squareup.cardreader.lcr.SystemFeatureNativeInterface

/** The reader's system feature: serial number, firmware version and firmware feature flags, which come back by callback. */
internal class SystemFeatureV2(
  private val posSender: SendsToPos<SystemFeatureOutput>,
  private val cardreaderProvider: CardreaderPointerProvider,
  private val nativeFeature: SystemFeatureNativeInterface,
) : CanReset, SystemFeature, ReaderMessageHandler<SystemFeatureMessage, Unit, ReaderMessage.ReaderOutput> {
  /**
   * This pointer is null until InitializeSystemFeature succeeds, and null again after
   * resetIfInitialized. Every native call below takes it as its handle.
   */
  private var featurePointer: SWIGTYPE_p_cr_system_t? = null

  override fun handleMessage(message: SystemFeatureMessage, context: Unit?): ReaderMessage.ReaderOutput {
    if (message == InitializeSystemFeature) {
      featurePointer = nativeFeature.system_initialize(cardreaderProvider.cardreaderPointer(), this)
      return if (featurePointer != null) ReaderMessage.ReaderOutput.Success(message) else ReaderMessage.ReaderOutput.Failure(message)
    }
    // Until initialization, any other input fails at once without making a native call.
    val pointer = featurePointer ?: return ReaderMessage.ReaderOutput.Failure(message)
    val result = when (message) {
      RequestSystemInfo -> nativeFeature.cr_system_read_system_info(pointer)
      is SetFeatureFlags -> {
        // Flags are set one at a time in map order, and the fold stops at the first failure. For
        // example, with flags a, b and c where b fails, c is never set and b's result is carried
        // to the end.
        val set = message.featureFlags.entries.fold(CrSystemResult.CR_SYSTEM_RESULT_SUCCESS) { result, (name, value) ->
          if (result != CrSystemResult.CR_SYSTEM_RESULT_SUCCESS) result
          else nativeFeature.cr_system_set_reader_feature_flag(pointer, name, if (value) 1 else 0)
        }
        // Flags are marked ready to send only if every flag was set. With an empty map the fold
        // returns SUCCESS, so the mark is still made. onFeatureFlagsSent reports the send later.
        if (set == CrSystemResult.CR_SYSTEM_RESULT_SUCCESS) nativeFeature.cr_system_mark_feature_flags_ready_to_send(pointer) else set
      }
      // Nothing to tell a reader whose feature runs here before the link goes.
      SendDisconnectNotification -> CrSystemResult.CR_SYSTEM_RESULT_SUCCESS
      // This branch cannot be reached after the early return above; it exists so the when covers
      // every input.
      InitializeSystemFeature -> CrSystemResult.CR_SYSTEM_RESULT_SUCCESS
    }
    // Only flag failures produce an extra output on posSender; any other failure is reported only
    // through the returned Failure.
    if (message is SetFeatureFlags && result != CrSystemResult.CR_SYSTEM_RESULT_SUCCESS) {
      posSender.sendResponseToPos(SystemFeatureOutput.FeatureFlagsFailed(result.toPosEnum()))
    }
    return if (result == CrSystemResult.CR_SYSTEM_RESULT_SUCCESS) {
      ReaderMessage.ReaderOutput.Success(message)
    } else {
      ReaderMessage.ReaderOutput.Failure(message)
    }
  }

  override fun onHardwareSerialNumber(serialNumber: String) {
    posSender.sendResponseToPos(SystemFeatureOutput.HardwareSerialNumberReceived(serialNumber))
  }

  override fun onFirmwareVersion(version: String) {
    posSender.sendResponseToPos(SystemFeatureOutput.FirmwareVersionReceived(version))
  }

  override fun onFeatureFlagsSent() {
    posSender.sendResponseToPos(SystemFeatureOutput.FeatureFlagsSuccess)
  }

  override fun resetIfInitialized() {
    featurePointer?.let {
      nativeFeature.cr_system_term(it)
      nativeFeature.cr_system_free(it)
    }
    featurePointer = null
  }
}

/**
 * Maps the four native results to the POS results one for one. Because of the check above, only
 * the three failure values reach FeatureFlagsFailed.
 */
private fun CrSystemResult.toPosEnum(): SystemFeatureOutput.SystemResult = when (this) {
  CrSystemResult.CR_SYSTEM_RESULT_SUCCESS -> SystemFeatureOutput.SystemResult.SystemResultSuccess
  CrSystemResult.CR_SYSTEM_RESULT_INVALID_PARAMETER -> SystemFeatureOutput.SystemResult.SystemResultInvalidParameter
  CrSystemResult.CR_SYSTEM_RESULT_NOT_INITIALIZED -> SystemFeatureOutput.SystemResult.SystemResultNotInitialized
  CrSystemResult.CR_SYSTEM_RESULT_CALL_UNEXPECTED -> SystemFeatureOutput.SystemResult.SystemResultCallUnexpected
}

/** The native system feature's calls back into the host. */
interface SystemFeature {
  fun onHardwareSerialNumber(serialNumber: String)

  fun onFirmwareVersion(version: String)

  fun onFeatureFlagsSent()
}
