package com.squareup.featureflags

/** Loads and persists every registered flag for a session while logging in. */
interface FeatureFlagsLoginFlowIntegration {
  suspend fun loadLatestFlags(sessionToken: SessionToken): FeatureFlagsLoadResult
}

enum class FeatureFlagsLoadResult {
  LoadComplete,
  FailedToLoadFlagsForSession,
}
