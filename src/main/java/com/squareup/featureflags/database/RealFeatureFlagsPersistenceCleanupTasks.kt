/*
 * Cleans up the locally stored feature-flag rows in two passes that runCleanupTasks always runs in
 * order. The first pass groups the injected registered flags' keys by target and passes them to
 * deleteFlagsNotMatchingKeys. The second pass reads a day threshold from the flags client and
 * deletes every row whose last-update UTC date is further back than that threshold. Both database
 * passes run on the injected database coroutine context.
 */
package com.squareup.featureflags.database

import com.squareup.dagger.AppScope
import com.squareup.dagger.getValue
import com.squareup.featureflags.FeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.FeatureFlagsClient
import com.squareup.featureflags.FeatureFlagsStaleFlagNumDays
import com.squareup.featureflags.db.FeatureFlagsQueries
import com.squareup.featureflags.impl.Database
import dagger.Lazy
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit
import shadow.com.squareup.anvil.annotations.ContributesBinding

@ContributesBinding(AppScope::class)
class RealFeatureFlagsPersistenceCleanupTasks @Inject constructor(
  private val registeredFlags: Set<@JvmSuppressWildcards FeatureFlag>,
  database: Database,
  @FeatureFlagsDatabaseContext private val dbContext: CoroutineContext,
  lazyFeatureFlagsClient: Lazy<@JvmSuppressWildcards FeatureFlagsClient>
) : FeatureFlagsPersistenceCleanupTasks {

  /**
   * Delegating to the Lazy means the client is only obtained when runCleanupTasks first reads it.
   */
  private val featureFlagsClient by lazyFeatureFlagsClient
  private val queries: FeatureFlagsQueries = database.featureFlagsQueries

  override suspend fun runCleanupTasks() {
    removeFlagsNoLongerRegistered()
    // The stale-day threshold is itself a flag value, read through the client.
    val latest = featureFlagsClient.latest(FeatureFlagsStaleFlagNumDays)
    removeStaleFlags(latest.value)
  }

  private suspend fun removeFlagsNoLongerRegistered() {
    // Groups keys by target; for example, DeviceId flags a and b plus UnitToken flag c give
    // DeviceId to [a, b] and UnitToken to [c].
    val flagsMap = mutableMapOf<FeatureFlagTarget, MutableList<String>>()

    registeredFlags.forEach { flag ->
      val list = flagsMap.getOrPut(flag.flagTarget) { mutableListOf() }
      list.add(flag.flagKey)
    }

    withContext(dbContext) {
      // A target with no registered flags is passed an empty list, not null, in this fixed
      // positional order.
      queries.deleteFlagsNotMatchingKeys(
          flagsMap[FeatureFlagTarget.DeviceId].orEmpty(),
          flagsMap[FeatureFlagTarget.MerchantToken].orEmpty(),
          flagsMap[FeatureFlagTarget.UnitToken].orEmpty(),
          flagsMap[FeatureFlagTarget.PersonToken].orEmpty()
      )
    }
  }

  // Deletes flags whose last update (UTC date) is more than staleAfterNumDays days ago.
  private suspend fun removeStaleFlags(staleAfterNumDays: Int) = withContext(dbContext) {
    val flags = queries.allFlags().executeAsList()
    // UTC matches the stored updated_at_date_time_utc column.
    val now = LocalDate.now(ZoneId.of("UTC"))

    // The comparison is strict and drops time of day: with threshold 30, a row 30 days old is kept
    // and one 31 days old is deleted.
    val staleFlags = flags.filter {
      ChronoUnit.DAYS.between(
          it.updated_at_date_time_utc.toLocalDate(), now
      ) > staleAfterNumDays
    }

    // Each stale row is deleted separately, identified by its key, target and target value.
    staleFlags.forEach {
      queries.deleteFlag(
          it.flagKey,
          it.flagTarget,
          it.flagTargetValue
      )
    }
  }
}
