package com.squareup.featureflags

import com.squareup.util.Secret

/**
 * Fetches one flag's latest value per call, each request authorized by a session secret.
 */
public interface OnDemandFeatureFlagsClient {

  /**
   * Fetches the latest value for the given [featureFlag].
   *
   * @param multipassSession session used to authorize the request
   * @param featureFlag identifies feature flag for request
   */
  public suspend fun <T : Any> loadLatest(
    multipassSession: Secret<String>,
    featureFlag: FeatureFlagWithDefaultValue<T>
  ): FlagOnDemandResult<T>
}
