package com.squareup.featureflags.network

import com.squareup.featureflags.FeatureFlagVariation

/** The outcome of loading flags for known target values. */
sealed class LatestFlagsLoadResult {
  data class Success(val flags: List<FeatureFlagVariation>) : LatestFlagsLoadResult()

  data object Error : LatestFlagsLoadResult()
}

/** The outcome of loading flags authorized by a session. */
sealed class LoadFlagsForSessionResult {
  data class Success(val flags: List<FeatureFlagVariation>) : LoadFlagsForSessionResult()

  /** The request was refused (4xx) or never reached the service. */
  data object ClientSideError : LoadFlagsForSessionResult()

  /** The service answered with a 5xx. */
  data object ServiceUnavailable : LoadFlagsForSessionResult()
}
