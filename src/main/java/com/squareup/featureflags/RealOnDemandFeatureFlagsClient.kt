/*
 * Fetches a single feature flag on demand for a Multipass session and turns the load result into
 * either the latest value or a default with a reason. The loader is asked for this flag only. The
 * matching variation's raw value, or null, goes to the value extractor, whose result carries a
 * value and an optional default-used reason. Every outcome, success or failure, is reported to the
 * event listener with the value as a string.
 */
package com.squareup.featureflags

import com.squareup.featureflags.analytics.FeatureFlagsEventListener
import com.squareup.featureflags.network.LatestFeatureFlagsLoader
import com.squareup.featureflags.network.LoadFlagsForSessionResult
import com.squareup.util.Secret
import com.squareup.util.SecretReader
import javax.inject.Inject

class RealOnDemandFeatureFlagsClient @Inject constructor(
  private val latestFeatureFlagsLoader: LatestFeatureFlagsLoader,
  private val valueExtractor: FeatureFlagValueExtractor,
  private val eventListener: FeatureFlagsEventListener,
) : OnDemandFeatureFlagsClient, SecretReader {

  override suspend fun <T : Any> loadLatest(
    multipassSession: Secret<String>,
    featureFlag: FeatureFlagWithDefaultValue<T>
  ): FlagOnDemandResult<T> {
    // The session secret is wrapped as a Multipass token and passed to the loader.
    val result = latestFeatureFlagsLoader.loadFlagForSession(
      SessionToken.Multipass(multipassSession),
      featureFlag
    )

    return when (result) {
      is LoadFlagsForSessionResult.Success -> {
        // If no returned variation has this flag's key, null is passed on to the extractor.
        val flagVariation = result.flags.firstOrNull { it.flagKey == featureFlag.flagKey }
        val valueResult = valueExtractor.extractValueOrDefault(
          flagVariation?.flagValue,
          featureFlag
        )
        // A null reason marks the value as the latest one. Any reason makes it a default, with the
        // reason translated by interpretDefaultValueReason.
        val clientResult: FlagOnDemandResult<T> = if (valueResult.maybeDefaultValueUsedReason == null) {
          FlagOnDemandResult.LatestValue(valueResult.value)
        } else {
          FlagOnDemandResult.DefaultValue(
            valueResult.value,
            valueResult.maybeDefaultValueUsedReason.interpretDefaultValueReason(),
          )
        }
        eventListener.flagValueChangeObserved(
          featureFlag,
          valueResult.value.toString(),
          valueResult.maybeDefaultValueUsedReason
        )
        clientResult
      }
      LoadFlagsForSessionResult.ClientSideError,
      LoadFlagsForSessionResult.ServiceUnavailable -> {
        val clientResult = FlagOnDemandResult.DefaultValue(
          featureFlag.defaultValue,
          FlagOnDemandResult.DefaultValueReason.NetworkError
        )
        // Both network failures are logged as ServiceError while the caller sees NetworkError, and
        // the value is the flag's declared defaultValue.
        eventListener.flagValueChangeObserved(
          featureFlag,
          featureFlag.defaultValue.toString(),
          DefaultValueUsedReason.ServiceError
        )

        clientResult
      }
    }
  }
}
