/*
 * Reads a feature flag's metadata at runtime from whichever of its two contribution annotations
 * sits on the flag object's class; both getters look up both annotations and combine their values.
 */
package com.squareup.featureflags

import com.squareup.featureflags.anvil.ContributesDynamicConfigurationFlag
import com.squareup.featureflags.anvil.ContributesFeatureFlag

/** Obtains the priority state of a feature flag. */
val FeatureFlag.shouldPrioritizeInBugsnag: Boolean
  get() {
    val featureFlagContributeAnnotation = javaClass.getAnnotation(ContributesFeatureFlag::class.java)
    val dynamicFlagAnnotation = javaClass.getAnnotation(ContributesDynamicConfigurationFlag::class.java)

    // True if either annotation is present with its priority set, so a flag with neither
    // annotation is never prioritized.
    return (featureFlagContributeAnnotation != null &&
        featureFlagContributeAnnotation.prioritizeInBugsnag) ||
        (dynamicFlagAnnotation != null && dynamicFlagAnnotation.prioritizeInBugsnag)
  }

/** Obtains the metadata of a feature flag. */
val FeatureFlag.description: String
  get() {
    val featureFlagContributeAnnotation = javaClass.getAnnotation(ContributesFeatureFlag::class.java)
    val dynamicFlagAnnotation = javaClass.getAnnotation(ContributesDynamicConfigurationFlag::class.java)

    // The feature-flag annotation wins when both exist; with neither, a fixed warning text is
    // returned instead of failing.
    return featureFlagContributeAnnotation?.description ?: dynamicFlagAnnotation?.description
      ?: "Missing @ContributesFeatureFlag annotation on top of the feature flag definition!"
  }

private val FeatureFlag.javaClass: Class<out FeatureFlag>
  get() = this::class.java
