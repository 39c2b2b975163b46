/*
 * Reads database size figures in the database coroutine context, then leaves it to hand one
 * DatabaseStats event to the relay, which AnalyticsEventsProcessor forwards to analytics.
 */
package com.squareup.featureflags.analytics

import com.squareup.dagger.AppScope
import com.squareup.featureflags.database.FeatureFlagsDatabaseContext
import com.squareup.featureflags.impl.Database
import java.io.File
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import shadow.com.squareup.anvil.annotations.ContributesBinding

/** Counts stored flags and target values per target, and the file's size, into one event. */
@ContributesBinding(AppScope::class)
class RealDatabaseAnalytics @Inject constructor(
  private val eventsRelay: AnalyticsEventsRelay,
  private val database: Database,
  private val databaseFile: File,
  @FeatureFlagsDatabaseContext private val dbContext: CoroutineContext,
) : DatabaseAnalytics {
  override suspend fun reportDatabaseAnalytics() {
    val event = withContext(dbContext) {
      val queries = database.featureFlagsQueries
      // executeAsOne throws unless the count query yields exactly one row; associate keys counts
      // by the target's name, so rows (A, 3) and (B, 1) give {A=3, B=1}, a later row winning on a
      // repeated name.
      FeatureFlagAnalyticsEvent.DatabaseStats(
        numberOfStoredFlags = queries.numberOfStoredFlags().executeAsOne(),
        targetValuesPerTarget = queries.numberOfDistinctTargets().executeAsList()
          .associate { it.flagTarget.name to it.numberOfTargetValues },
        databaseFileSizeBytes = databaseFile.length(),
      )
    }
    eventsRelay.sendEvent(event)
  }
}
