package com.squareup.crash

/** Feature values that crash reports carry, by name. */
class FeaturesCrashMetadata(val values: Map<String, String>) {
  /** Gives the feature values of one part of the app. */
  fun interface Provider {
    fun featuresCrashMetadata(): FeaturesCrashMetadata
  }
}
