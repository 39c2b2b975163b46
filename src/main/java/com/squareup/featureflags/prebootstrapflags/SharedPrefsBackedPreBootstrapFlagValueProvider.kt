/*
 * Saves flag values to SharedPreferences and reads them back before the current run's flags
 * arrive. onEnterScope starts a collector on the orchestrator's latest-target flow, which writes
 * each registered flag's value under a target-and-key string. valueBeforeBootstrap reads that same
 * string and rebuilds a typed value. Both sides share prefKey, so changing its format orphans the
 * values already stored on the device.
 */
package com.squareup.featureflags.prebootstrapflags

import android.content.SharedPreferences
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.ExtractedFlagValue
import com.squareup.featureflags.FeatureFlag
import com.squareup.featureflags.FeatureFlagValueExtractor
import com.squareup.featureflags.FeatureFlagWithDefaultValue
import com.squareup.featureflags.FeatureFlagsOrchestrator
import com.squareup.featureflags.FlagValue
import com.squareup.featureflags.FloatFeatureFlag
import com.squareup.featureflags.IntFeatureFlag
import com.squareup.featureflags.StringFeatureFlag
import com.squareup.mortar.asCoroutineScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import mortar.MortarScope
import mortar.Scoped

/**
 * Keeps the latest value of every registered flag in the device's preferences while the app
 * runs, and gives those values back on the next run until that run's flags are loaded.
 */
@SingleIn(AppScope::class)
class SharedPrefsBackedPreBootstrapFlagValueProvider @Inject constructor(
  private val orchestrator: FeatureFlagsOrchestrator,
  private val devicePreferences: SharedPreferences,
  private val valueExtractor: FeatureFlagValueExtractor,
  private val registeredFlags: Set<@JvmSuppressWildcards FeatureFlag>,
) : PreBootstrapFlagValueProvider, Scoped {

  override fun onEnterScope(scope: MortarScope) {
    scope.asCoroutineScope().launch {
      // Every emission is written in one editor batch, and variations for flags missing from
      // registeredFlags are skipped.
      orchestrator.flagsForLatestTargetValues.collect { variations ->
        val editor = devicePreferences.edit()
        for (variation in variations) {
          // A variation matches only when both its key and its target equal the flag's, so the
          // same key under another target is stored separately.
          val flag = registeredFlags.firstOrNull {
            it.flagKey == variation.flagKey && it.flagTarget == variation.forTarget
          } ?: continue
          val key = prefKey(flag)
          // MissingValue removes the key, so the next run's valueBeforeBootstrap returns null for
          // that flag.
          when (val value = variation.flagValue) {
            is FlagValue.BooleanValue -> editor.putBoolean(key, value.flagValue)
            is FlagValue.IntValue -> editor.putInt(key, value.flagValue)
            is FlagValue.StringValue -> editor.putString(key, value.flagValue)
            is FlagValue.FloatValue -> editor.putFloat(key, value.flagValue)
            is FlagValue.MissingValue -> editor.remove(key)
          }
        }
        // apply() commits the batch in memory at once, writes it to disk in the background and
        // returns no result.
        editor.apply()
      }
    }
  }

  override fun onExitScope() = Unit

  override fun <T : Any> valueBeforeBootstrap(
    flag: FeatureFlagWithDefaultValue<T>
  ): ExtractedFlagValue<T>? {
    val key = prefKey(flag)
    // Without this check the typed getters would return flag.defaultValue as if it had been kept.
    // For example, an Int flag that was never stored yields null here and not its default.
    if (!devicePreferences.contains(key)) return null
    val kept = when (flag) {
      is BooleanFeatureFlag -> FlagValue.BooleanValue(devicePreferences.getBoolean(key, flag.defaultValue))
      is IntFeatureFlag -> FlagValue.IntValue(devicePreferences.getInt(key, flag.defaultValue))
      is StringFeatureFlag -> FlagValue.StringValue(devicePreferences.getString(key, null) ?: flag.defaultValue)
      is FloatFeatureFlag -> FlagValue.FloatValue(devicePreferences.getFloat(key, flag.defaultValue))
    }
    return valueExtractor.extractValueOrDefault(kept, flag)
  }

  private fun prefKey(flag: FeatureFlag) = "${flag.flagTarget}:${flag.flagKey}"
}
