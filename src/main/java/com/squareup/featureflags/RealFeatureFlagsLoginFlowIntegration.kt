/*
 * Loads feature flags for a login session, persists them when the load succeeds, and reports how
 * long the attempt took and how it ended. The single method starts a monotonic timer and delegates
 * the network load to the loader. It then maps each of the three load results to one analytics
 * outcome and one result for the caller.
 */
package com.squareup.featureflags

import com.squareup.dagger.AppScope
import com.squareup.featureflags.analytics.FeatureFlagsEventListener
import com.squareup.featureflags.analytics.FeatureFlagsEventListener.LoginLoadResult
import com.squareup.featureflags.database.FeatureFlagsPersistence
import com.squareup.featureflags.network.LatestFeatureFlagsLoader
import com.squareup.featureflags.network.LoadFlagsForSessionResult
import javax.inject.Inject
import kotlin.time.TimeSource
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Provides methods to load and persist feature flags on login.
 * Analytics are logged as part of load attempts.
 */
@ContributesBinding(AppScope::class)
class RealFeatureFlagsLoginFlowIntegration @Inject constructor(
  private val latestFeatureFlagsLoader: LatestFeatureFlagsLoader,
  private val persistence: FeatureFlagsPersistence,
  private val eventListener: FeatureFlagsEventListener,
) : FeatureFlagsLoginFlowIntegration {

  override suspend fun loadLatestFlags(sessionToken: SessionToken): FeatureFlagsLoadResult {
    // A monotonic mark keeps the measured duration independent of wall-clock changes. Each branch
    // reads it only after its own work, so the figure for a success includes the persist call.
    val start = TimeSource.Monotonic.markNow()

    return when (val loadResult = latestFeatureFlagsLoader.loadFlagsForSession(sessionToken)) {
      is LoadFlagsForSessionResult.Success -> {
        // Flags are persisted before the completion event is sent, so the event only reports
        // LoadedAndPersisted after persist has returned.
        persistence.persist(loadResult.flags)
        eventListener.onLoginLoadComplete(
          start.elapsedNow().inWholeMilliseconds,
          LoginLoadResult.LoadedAndPersisted,
        )
        FeatureFlagsLoadResult.LoadComplete
      }

      LoadFlagsForSessionResult.ClientSideError -> {
        eventListener.onLoginLoadComplete(
          start.elapsedNow().inWholeMilliseconds,
          LoginLoadResult.ClientError,
        )
        FeatureFlagsLoadResult.FailedToLoadFlagsForSession
      }

      // The caller gets LoadComplete here, the same as on success, even though nothing was
      // persisted; only a client-side error yields FailedToLoadFlagsForSession.
      LoadFlagsForSessionResult.ServiceUnavailable -> {
        eventListener.onLoginLoadComplete(
          start.elapsedNow().inWholeMilliseconds,
          LoginLoadResult.ServerError,
        )
        FeatureFlagsLoadResult.LoadComplete
      }
    }
  }
}
