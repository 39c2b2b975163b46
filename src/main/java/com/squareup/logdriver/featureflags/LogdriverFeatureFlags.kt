package com.squareup.logdriver.featureflags

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget.DeviceId
import com.squareup.featureflags.IntFeatureFlag

/** The most bytes the log driver keeps queued on disk. */
object LogdriverDiskStorageSizeBytes : IntFeatureFlag(
  key = "logdriver-disk-storage-size-bytes",
  target = DeviceId,
  default = 10 * 1024 * 1024,
)

/** Whether the log driver drops its oldest queued logs once the disk queue is full. */
object LogdriverDiskUsageReductionEnabled : BooleanFeatureFlag(
  key = "logdriver-disk-usage-reduction-enabled",
  target = DeviceId,
  default = true,
)

/** The most bytes the log driver keeps queued in memory before writing to disk. */
object LogdriverInMemoryStorageSizeBytes : IntFeatureFlag(
  key = "logdriver-in-memory-storage-size-bytes",
  target = DeviceId,
  default = 1024 * 1024,
)

/** The largest single log event the log driver takes. */
object LogdriverMaxEventSizeBytes : IntFeatureFlag(
  key = "logdriver-max-event-size-bytes",
  target = DeviceId,
  default = 64 * 1024,
)

/** Whether ES1 view events are logged. */
object LogdriverShouldLogEs1ViewEvents : BooleanFeatureFlag(
  key = "logdriver-should-log-es1-view-events",
  target = DeviceId,
  default = true,
)
