package com.squareup.logdriver.featureflags

/** The log driver's limits and switches, as the feature flags set them now. */
interface LogdriverFeatureFlagsProvider {
  val diskStorageSizeBytes: Int
  val diskUsageReductionEnabled: Boolean
  val inMemoryStorageSizeBytes: Int
  val maxEventSizeBytes: Int
  val shouldLogEs1ViewEvents: Boolean
}
