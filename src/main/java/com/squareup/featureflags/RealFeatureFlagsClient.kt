package com.squareup.featureflags

import com.squareup.coroutines.util.mapStateFlow
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.analytics.FeatureFlagsEventListener
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Reads flag values from the orchestrator's variations for the latest target values; a flag
 * with no usable variation reads as its default. Each change a reader sees is reported.
 */
@SingleIn(AppScope::class)
@ContributesBinding(AppScope::class)
class RealFeatureFlagsClient @Inject constructor(
  private val orchestrator: FeatureFlagsOrchestrator,
  private val valueExtractor: FeatureFlagValueExtractor,
  private val eventListener: FeatureFlagsEventListener,
) : FeatureFlagsClient {

  private val flows = ConcurrentHashMap<FeatureFlag, StateFlow<ExtractedFlagValue<*>>>()

  @Suppress("UNCHECKED_CAST")
  private fun <T : Any> extracted(flag: FeatureFlagWithDefaultValue<T>): StateFlow<ExtractedFlagValue<T>> =
    flows.getOrPut(flag) {
      orchestrator.flagsForLatestTargetValues.mapStateFlow { variations ->
        val variation = variations.firstOrNull {
          it.flagKey == flag.flagKey && it.forTarget == flag.flagTarget
        }
        valueExtractor.extractValueOrDefault(variation?.flagValue, flag)
      }
    } as StateFlow<ExtractedFlagValue<T>>

  override fun <T : Any> latest(flag: FeatureFlagWithDefaultValue<T>): StateFlow<T> {
    val extracted = extracted(flag)
    val current = extracted.value
    eventListener.flagValueChangeObserved(
      flag, current.value.toString(), current.maybeDefaultValueUsedReason
    )
    return extracted.mapStateFlow { it.value }
  }

  override suspend fun <T : Any> awaitUntilValueNotDefault(flag: FeatureFlagWithDefaultValue<T>) {
    extracted(flag).first { it.maybeDefaultValueUsedReason == null }
  }
}
