/*
 * Reads and writes feature flag variations through SqlDelight queries, converting between domain
 * values and stored rows with persistenceMapper. Reads pick one query by target kind and expose it
 * as a Flow that re-runs and emits a fresh list when the queried data changes. Writes insert rows
 * inside one transaction, and both paths run their database work on dbContext.
 */
package com.squareup.featureflags.database

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.FeatureFlagTargetValues
import com.squareup.featureflags.FeatureFlagTargetValues.DeviceOnlyTarget
import com.squareup.featureflags.FeatureFlagTargetValues.MerchantTarget
import com.squareup.featureflags.FeatureFlagTargetValues.PersonTarget
import com.squareup.featureflags.FeatureFlagTargetValues.UnitTarget
import com.squareup.featureflags.FeatureFlagVariation
import com.squareup.featureflags.db.FeatureFlagsQueries
import com.squareup.featureflags.impl.Database
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.asFlow
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * SqlDelight based implementation of [FeatureFlagsPersistence].
 */
@SingleIn(AppScope::class)
@ContributesBinding(AppScope::class)
internal class SqlFeatureFlagsPersistence @Inject constructor(
  database: Database,
  internal val persistenceMapper: PersistedTypesMapper,

  @FeatureFlagsDatabaseContext
  private val dbContext: CoroutineContext
) : FeatureFlagsPersistence {

  /**
   * Taken from the database once at construction, so the read queries and the inserts in persist
   * share this one instance.
   */
  internal val dbQueries: FeatureFlagsQueries = database.featureFlagsQueries

  /**
   * Running the query and mapping the rows both happen on dbContext, so collectors need not switch
   * threads themselves.
   */
  override fun flagsForTargets(
    targets: FeatureFlagTargetValues
  ): Flow<List<FeatureFlagVariation>> = targets
      .toDbQuery()
      .asFlow()
      .mapToList(dbContext)

  /**
   * All rows are inserted in one transaction, so observers of flagsForTargets get the whole batch
   * as a single change rather than one emission per row. An empty list opens a transaction that
   * inserts nothing.
   */
  override suspend fun persist(flags: List<FeatureFlagVariation>) {
    withContext(dbContext) {
      dbQueries.transaction {
        flags.forEach {
          dbQueries.insertFlag(persistenceMapper.toDbRow(it))
        }
      }
    }
  }

  /**
   * The when is an expression, so it must cover every target kind. Each branch passes deviceId as
   * the query's deviceToken, plus whatever tokens that kind carries.
   */
  private fun FeatureFlagTargetValues.toDbQuery(): Query<FeatureFlagVariation> = when (this) {
    is UnitTarget -> dbQueries.allTargetsFlags(
        deviceId, merchantToken, unitToken, persistenceMapper::toFeatureFlagVariation
    )
    is DeviceOnlyTarget -> dbQueries.deviceOnlyFlags(deviceId, persistenceMapper::toFeatureFlagVariation)
    is PersonTarget -> dbQueries.deviceAndPersonFlags(deviceId, personToken, persistenceMapper::toFeatureFlagVariation)
    is MerchantTarget -> dbQueries.deviceAndMerchantFlags(
        deviceId, merchantToken, persistenceMapper::toFeatureFlagVariation
    )
  }
}
