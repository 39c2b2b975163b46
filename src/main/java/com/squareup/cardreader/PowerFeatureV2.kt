/*
 * Bridges power messages to the native power feature. InitializePowerFeature creates the feature
 * with this object as its callback target. RequestBatteryStatus asks it for the battery, and the
 * answer arrives later through onBatteryStatus and is sent to the app. handleMessage only returns
 * Success or Failure and sends nothing itself; resetIfInitialized ends and frees the native
 * feature.
 */
package com.squareup.cardreader

import com.squareup.cardreader.PowerFeatureMessage.InitializePowerFeature
import com.squareup.cardreader.PowerFeatureMessage.RequestBatteryStatus
import com.squareup.cardreader.lcr.CrPowerResult
import com.squareup.cardreader.lcr.PowerFeatureNativeInterface
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_power_t

/** The reader's power feature: asks the native feature for the battery, which comes back by callback. */
internal class PowerFeatureV2(
  private val posSender: SendsToPos<PowerFeatureOutput>,
  private val cardreaderProvider: CardreaderPointerProvider,
  private val nativeFeature: PowerFeatureNativeInterface,
) : CanReset, PowerFeature, ReaderMessageHandler<PowerFeatureMessage, Unit, ReaderMessage.ReaderOutput> {
  /**
   * Null before initialization and after reset; a battery request then fails without any native
   * call.
   */
  private var featurePointer: SWIGTYPE_p_cr_power_t? = null

  override fun handleMessage(message: PowerFeatureMessage, context: Unit?): ReaderMessage.ReaderOutput {
    val result = when (message) {
      InitializePowerFeature -> {
        featurePointer = nativeFeature.power_initialize(cardreaderProvider.cardreaderPointer(), this)
        if (featurePointer != null) CrPowerResult.CR_POWER_RESULT_SUCCESS else CrPowerResult.CR_POWER_RESULT_NOT_INITIALIZED
      }
      // Success here only means the native request went through; the percentage and charging state
      // come later through onBatteryStatus.
      RequestBatteryStatus -> featurePointer?.let { nativeFeature.cr_power_get_battery_voltage(it) }
        ?: CrPowerResult.CR_POWER_RESULT_NOT_INITIALIZED
    }
    // Every native code other than success becomes the generic Failure output.
    return if (result == CrPowerResult.CR_POWER_RESULT_SUCCESS) {
      ReaderMessage.ReaderOutput.Success(message)
    } else {
      ReaderMessage.ReaderOutput.Failure(message)
    }
  }

  override fun onBatteryStatus(percentage: Int, isCharging: Boolean) {
    posSender.sendResponseToPos(PowerFeatureOutput.OnBatteryStatus(percentage, isCharging))
  }

  /**
   * Terminates before freeing, and skips both when the feature was never created; later battery
   * requests then fail until the feature is initialized again.
   */
  override fun resetIfInitialized() {
    featurePointer?.let {
      nativeFeature.cr_power_term(it)
      nativeFeature.cr_power_free(it)
    }
    featurePointer = null
  }
}

/** The native power feature's calls back into the host. */
interface PowerFeature {
  fun onBatteryStatus(percentage: Int, isCharging: Boolean)
}
