package com.squareup.featureflags

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** The flag variations readers see now, for the latest target values. */
@SingleIn(AppScope::class)
class FeatureFlagsInMemoryStorage @Inject constructor() {
  private val flags = MutableStateFlow<List<FeatureFlagVariation>>(emptyList())

  val currentFlags: StateFlow<List<FeatureFlagVariation>> = flags

  /** A loaded variation replaces the one held for the same key and target. */
  fun updateAvailableFlags(loaded: List<FeatureFlagVariation>) {
    val loadedKeys = loaded.map { it.flagKey to it.forTarget }.toSet()
    flags.update { current -> current.filterNot { (it.flagKey to it.forTarget) in loadedKeys } + loaded }
  }

  /** Drops variations whose target value is no longer one of [targets]. */
  fun reduceCurrentFlagsToMatchTargetValues(targets: Map<FeatureFlagTarget, String>) {
    flags.update { current -> current.filter { targets[it.forTarget] == it.targetValue } }
  }
}
