package com.squareup.featureflags.analytics

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.DefaultValueUsedReason
import com.squareup.featureflags.EnsureAvailabilityResult
import com.squareup.featureflags.FeatureFlag
import com.squareup.featureflags.FeatureFlagWithDefaultValue
import com.squareup.featureflags.FeatureFlagsInspector
import com.squareup.featureflags.LatestRefreshStatus
import com.squareup.featureflags.ObservedFlag
import com.squareup.featureflags.ObservedFlagValue
import com.squareup.featureflags.network.LatestFlagsLoadScheduler
import com.squareup.util.Clock
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * The default implementation for [FeatureFlagsEventListener] and [FeatureFlagsInspector]. [FeatureFlagAnalyticsEvent] will be sent via
 * [AnalyticsEventsRelay.sendEvent] and the latest [ObservedFlag]s are emitted via [observedFlags].
 */
@ContributesBinding(AppScope::class, boundType = FeatureFlagsEventListener::class)
@ContributesBinding(AppScope::class, boundType = FeatureFlagsInspector::class)
@SingleIn(AppScope::class)
class RealFeatureFlagsEventListener @Inject constructor(
  private val eventsRelay: AnalyticsEventsRelay,
  private val clock: Clock,
  private val flagsLoader: LatestFlagsLoadScheduler,
  private val registeredFlags: Set<@JvmSuppressWildcards FeatureFlag>
) : FeatureFlagsEventListener, FeatureFlagsInspector {
  /**
   * observedAtTimestamp is the clock's uptimeMillis at the latest observation and only orders
   * allObservedFlags.
   */
  data class ObservedFlagMetadata(val value: ObservedFlagValue, val observedAtTimestamp: Long)

  /**
   * Holds one entry per flag with its latest value, so each flag appears once in allObservedFlags.
   */
  private val deduplicatedObservedFlags: MutableMap<FeatureFlag, ObservedFlagMetadata> = ConcurrentHashMap()
  /**
   * tryEmit never suspends; once 2048 buffered values wait on a slow collector, further
   * observations are dropped for inspectors.
   */
  override val observedFlags: MutableSharedFlow<ObservedFlag> = MutableSharedFlow(extraBufferCapacity = 2048)
  /**
   * Oldest observation first; a flag seen again moves to the end because its timestamp is
   * replaced.
   */
  override val allObservedFlags: List<ObservedFlag>
    get() = deduplicatedObservedFlags
        .toList()
        .sortedBy { it.second.observedAtTimestamp }
        .map { ObservedFlag(it.first, it.second.value) }

  /**
   * Though we are monitoring all initial values requested on different features, we only emit a single event
   * per flag key, on its first invocation, via [eventsRelay].
   */
  private val recordedInitialValue: MutableSet<String> = ConcurrentHashMap.newKeySet()

  /**
   * Unregistered flags get a new NotRefreshing flow that nothing updates, and the loader is not
   * asked.
   */
  override fun latestRefreshStatus(flag: FeatureFlag): StateFlow<LatestRefreshStatus> {
    return if (registeredFlags.contains(flag)) {
      flagsLoader.lastRefreshStatusForTarget(flag.flagTarget)
    } else {
      MutableStateFlow(LatestRefreshStatus.NotRefreshing(null))
    }
  }

  override fun onInitialFlagValueRequested(
    featureFlag: FeatureFlagWithDefaultValue<out Any>,
    flagValueAsString: String,
    totalTimeToProduceValueMillis: Long,
    waitForAvailabilityMetadata: EnsureAvailabilityResult,
    producedOnThreadName: String?
  ) {
    // add returns false for a key already recorded, so only the first request per flag key sends
    // InitialValueComputed.
    if (recordedInitialValue.add(featureFlag.flagKey)) {
      val metadataOfWaitingForAvailability = waitForAvailabilityMetadata
      val initialValueComputedEvent = FeatureFlagAnalyticsEvent.InitialValueComputed(
          flagKey = featureFlag.flagKey,
          flagTarget = featureFlag.flagTarget.name,
          isWaitTimedOut = metadataOfWaitingForAvailability.timedOutWaiting,
          msTotalTimeToProduceValue = totalTimeToProduceValueMillis,
          producedOnThreadName = producedOnThreadName
      )
      eventsRelay.sendEvent(initialValueComputedEvent)
    }
  }

  /**
   * The flags will be sent for analytics whenever the flag value changes. The [maybeDefaultValueUsedReason] has the reason
   * if the value emitted is the default value.
   */
  override fun flagValueChangeObserved(
    featureFlag: FeatureFlagWithDefaultValue<out Any>,
    flagValueAsString: String,
    maybeDefaultValueUsedReason: DefaultValueUsedReason?
  ) {
    // Emit the observed value to inspectors, and then update the last observed value
    // so that we only send the key once for every time value changes.
    val observedFlagValue = ObservedFlagValue(flagValueAsString, maybeDefaultValueUsedReason)
    // Inspectors receive every observation, repeats included; only the analytics event below is
    // deduplicated.
    observedFlags.tryEmit(ObservedFlag(featureFlag, observedFlagValue))

    val lastObservedFlag = deduplicatedObservedFlags[featureFlag]
    // With no earlier entry the comparison is null against a value, so a flag's first observation
    // always sends FeatureFlagRead.
    if (lastObservedFlag?.value != observedFlagValue) {
      val event = FeatureFlagAnalyticsEvent.FeatureFlagRead(
          key = featureFlag.flagKey,
          value = flagValueAsString,
          flagTarget = featureFlag.flagTarget.name,
          usedDefaultValue = maybeDefaultValueUsedReason != null,
          defaultReason = maybeDefaultValueUsedReason?.name
      )
      eventsRelay.sendEvent(event)
    }

    // Must stay after the comparison, or the check would see the value just stored and never send.
    // The timestamp refreshes even when the value is unchanged.
    deduplicatedObservedFlags[featureFlag] = ObservedFlagMetadata(
        value = observedFlagValue,
        observedAtTimestamp = clock.uptimeMillis
    )
  }

  override fun onLoginLoadComplete(
    loadDurationMs: Long,
    loadingResult: FeatureFlagsEventListener.LoginLoadResult
  ) {
    // loadingResult is sent only as its toString() text.
    val event = FeatureFlagAnalyticsEvent.FlagsLoadDuringLogin(
        durationMs = loadDurationMs,
        loadingResult = loadingResult.toString()
    )
    eventsRelay.sendEvent(event)
  }
}
