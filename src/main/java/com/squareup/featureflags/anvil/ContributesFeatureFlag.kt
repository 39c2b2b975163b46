package com.squareup.featureflags.anvil

/** Marks a feature flag object; read at run time for its description and priority. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ContributesFeatureFlag(
  val description: String,
  val prioritizeInBugsnag: Boolean = false,
)
