package com.squareup.featureflags

import kotlinx.coroutines.flow.StateFlow

/**
 * Both methods take a flag carrying a default, so a reader always has a value before any refresh
 * completes.
 */
interface FeatureFlagsClient {
  /**
   * Gives access to an [StateFlow] that will contain the value for a feature flag.
   * You will be notified every time the targeted value is updated, or we gave up trying to update
   * it because of deletion or misconfiguration. The value may be the default value if the flag
   * was never updated.
   *
   * @param flag Flag used for this value.
   */
  fun <T : Any> latest(flag: FeatureFlagWithDefaultValue<T>): StateFlow<T>

  /**
   * Waits until the value for a flag is not its default value. Never completes if the value is its
   * default value. Using [latest] is probably more desirable.
   */
  suspend fun <T : Any> awaitUntilValueNotDefault(flag: FeatureFlagWithDefaultValue<T>)
}
