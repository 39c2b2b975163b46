package com.squareup.featureflags

import com.squareup.coroutines.util.mapStateFlow
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.analytics.FeatureFlagsEventListener
import com.squareup.featureflags.prebootstrapflags.PreBootstrapFlagValueProvider
import com.squareup.mortar.asCoroutineScope
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import mortar.MortarScope
import mortar.Scoped
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Reads registered flags' values from the orchestrator's variations for the latest target values.
 * Until a flag's value is loaded in this run, the value kept from the last run is used, else the
 * default.
 * While the app scope lives, every change a reader can see is reported to the event listener.
 */
@SingleIn(AppScope::class)
@ContributesBinding(AppScope::class)
class RealFeatureFlagsClient @Inject constructor(
  private val registeredFlags: Set<@JvmSuppressWildcards FeatureFlag>,
  private val orchestrator: FeatureFlagsOrchestrator,
  private val valueExtractor: FeatureFlagValueExtractor,
  private val eventListener: FeatureFlagsEventListener,
  private val preBootstrapFlagValues: PreBootstrapFlagValueProvider,
  private val computationContext: CoroutineContext,
) : FeatureFlagsClient, Scoped {

  private val flows = ConcurrentHashMap<FeatureFlag, StateFlow<ExtractedFlagValue<*>>>()
  @Volatile private var reportingScope: CoroutineScope? = null

  @Suppress("UNCHECKED_CAST")
  override fun onEnterScope(scope: MortarScope) {
    reportingScope = scope.asCoroutineScope() + computationContext
    // Flags first read before the scope: their later changes are reported from now on.
    flows.forEach { (flag, values) ->
      report(flag as FeatureFlagWithDefaultValue<Any>, values as StateFlow<ExtractedFlagValue<Any>>)
    }
  }

  override fun onExitScope() {
    reportingScope = null
  }

  @Suppress("UNCHECKED_CAST")
  private fun <T : Any> extracted(flag: FeatureFlagWithDefaultValue<T>): StateFlow<ExtractedFlagValue<T>> {
    flows[flag]?.let { return it as StateFlow<ExtractedFlagValue<T>> }
    val created = orchestrator.flagsForLatestTargetValues.mapStateFlow { variations ->
      // A flag nobody registered is never loaded: it reads as its default.
      if (flag !in registeredFlags) {
        return@mapStateFlow ExtractedFlagValue(flag.defaultValue, DefaultValueUsedReason.FlagNotLoaded)
      }
      val variation = variations.firstOrNull {
        it.flagKey == flag.flagKey && it.forTarget == flag.flagTarget
      }
      val fromThisRun = valueExtractor.extractValueOrDefault(variation?.flagValue, flag)
      if (fromThisRun.maybeDefaultValueUsedReason == DefaultValueUsedReason.FlagNotLoaded) {
        preBootstrapFlagValues.valueBeforeBootstrap(flag) ?: fromThisRun
      } else {
        fromThisRun
      }
    }
    val existing = flows.putIfAbsent(flag, created)
    if (existing != null) return existing as StateFlow<ExtractedFlagValue<T>>
    report(flag, created)
    return created
  }

  private fun <T : Any> report(flag: FeatureFlagWithDefaultValue<T>, values: StateFlow<ExtractedFlagValue<T>>) {
    val scope = reportingScope
    if (scope == null) {
      values.value.let { eventListener.flagValueChangeObserved(flag, it.value.toString(), it.maybeDefaultValueUsedReason) }
      return
    }
    scope.launch {
      values.collect {
        eventListener.flagValueChangeObserved(flag, it.value.toString(), it.maybeDefaultValueUsedReason)
      }
    }
  }

  override fun <T : Any> latest(flag: FeatureFlagWithDefaultValue<T>): StateFlow<T> =
    extracted(flag).mapStateFlow { it.value }

  override suspend fun <T : Any> awaitUntilValueNotDefault(flag: FeatureFlagWithDefaultValue<T>) {
    extracted(flag).first { it.maybeDefaultValueUsedReason == null }
  }
}
