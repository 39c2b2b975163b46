/*
 * Builds RealFeatureFlagsOrchestrator for Dagger from six providers: the load scheduler, in-memory
 * storage, persistence, bootstrap coroutine context, database cleanup tasks and database
 * analytics. The component calls create once; each get() resolves all six and calls newInstance,
 * which only runs the constructor. The class is internal, so only code in the same Kotlin module
 * can name it, though its companion methods are public.
 */
package com.squareup.featureflags

import com.squareup.featureflags.analytics.DatabaseAnalytics
import com.squareup.featureflags.database.FeatureFlagsPersistence
import com.squareup.featureflags.database.FeatureFlagsPersistenceCleanupTasks
import com.squareup.featureflags.network.LatestFlagsLoadScheduler
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic

/**
 * Builds a new instance on each get(); single instances come from the component's scoping.
 */
internal class RealFeatureFlagsOrchestrator_Factory(
  private val flagsLoadScheduler: Provider<LatestFlagsLoadScheduler>,
  private val memoryStorage: Provider<FeatureFlagsInMemoryStorage>,
  private val persistence: Provider<FeatureFlagsPersistence>,
  private val bootstrapContext: Provider<CoroutineContext>,
  private val dbCleanupTasks: Provider<FeatureFlagsPersistenceCleanupTasks>,
  private val databaseAnalytics: Provider<DatabaseAnalytics>,
) : Factory<RealFeatureFlagsOrchestrator> {
  override fun `get`(): RealFeatureFlagsOrchestrator = newInstance(flagsLoadScheduler.get(), memoryStorage.get(), persistence.get(), bootstrapContext.get(), dbCleanupTasks.get(), databaseAnalytics.get())

  public companion object {
    @JvmStatic
    public fun create(
      flagsLoadScheduler: Provider<LatestFlagsLoadScheduler>,
      memoryStorage: Provider<FeatureFlagsInMemoryStorage>,
      persistence: Provider<FeatureFlagsPersistence>,
      bootstrapContext: Provider<CoroutineContext>,
      dbCleanupTasks: Provider<FeatureFlagsPersistenceCleanupTasks>,
      databaseAnalytics: Provider<DatabaseAnalytics>,
    ): RealFeatureFlagsOrchestrator_Factory = RealFeatureFlagsOrchestrator_Factory(flagsLoadScheduler, memoryStorage, persistence, bootstrapContext, dbCleanupTasks, databaseAnalytics)

    // Runs the constructor directly with resolved instances.
    @JvmStatic
    public fun newInstance(
      flagsLoadScheduler: LatestFlagsLoadScheduler,
      memoryStorage: FeatureFlagsInMemoryStorage,
      persistence: FeatureFlagsPersistence,
      bootstrapContext: CoroutineContext,
      dbCleanupTasks: FeatureFlagsPersistenceCleanupTasks,
      databaseAnalytics: DatabaseAnalytics,
    ): RealFeatureFlagsOrchestrator = RealFeatureFlagsOrchestrator(flagsLoadScheduler, memoryStorage, persistence, bootstrapContext, dbCleanupTasks, databaseAnalytics)
  }
}
