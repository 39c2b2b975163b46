/*
 * Turns the log driver's five feature flags into plain properties. Each getter asks the feature
 * flags client for the latest value of its flag at the moment of the read. Nothing is cached here,
 * so two reads in a row can disagree once a flag changes.
 */
package com.squareup.logdriver.featureflags

import com.squareup.featureflags.FeatureFlagsClient
import javax.inject.Inject

/** Reads each of the log driver's flags from the feature flags client when asked. */
class RealLogdriverFeatureFlagsProvider @Inject constructor(
  private val featureFlagsClient: FeatureFlagsClient
) : LogdriverFeatureFlagsProvider {
  /**
   * The flag's declared default is 10 * 1024 * 1024, or 10,485,760 bytes.
   */
  override val diskStorageSizeBytes: Int
    get() = featureFlagsClient.latest(LogdriverDiskStorageSizeBytes).value

  override val diskUsageReductionEnabled: Boolean
    get() = featureFlagsClient.latest(LogdriverDiskUsageReductionEnabled).value

  override val inMemoryStorageSizeBytes: Int
    get() = featureFlagsClient.latest(LogdriverInMemoryStorageSizeBytes).value

  override val maxEventSizeBytes: Int
    get() = featureFlagsClient.latest(LogdriverMaxEventSizeBytes).value

  override val shouldLogEs1ViewEvents: Boolean
    get() = featureFlagsClient.latest(LogdriverShouldLogEs1ViewEvents).value
}
