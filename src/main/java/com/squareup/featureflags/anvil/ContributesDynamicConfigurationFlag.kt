package com.squareup.featureflags.anvil

/** Marks a dynamic-configuration flag object; read at run time for its description and priority. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ContributesDynamicConfigurationFlag(
  val description: String,
  val prioritizeInBugsnag: Boolean = false,
)
