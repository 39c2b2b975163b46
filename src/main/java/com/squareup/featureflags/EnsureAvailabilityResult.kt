package com.squareup.featureflags

/**
 * The defaults describe a request that never blocked: zero wait, no timeout and no reason.
 */
data class EnsureAvailabilityResult(
  val blockingWaitDuration: Long = 0,
  val timedOutWaiting: Boolean = false,
  val reasonForWait: ReasonForWait? = null,
  val requestedBeforeBootstrap: Boolean = false,
) {
  data class ReasonForWait(
    /** The set of targets for which values are loaded from disk. */
    val restoringFrom: Set<FeatureFlagTarget>?,

    /** The set of targets for which flag values will eventually be available. */
    val restoringTo: Set<FeatureFlagTarget>,

    /** The target for which a flag request initiated [ensureAvailability]. */
    val requestedFlagFor: FeatureFlagTarget
  )
}
