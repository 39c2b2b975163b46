/*
 * Builds RealFeatureFlagsPersistenceCleanupTasks for Dagger from the registered flags, the
 * database, its coroutine context and the flags client. get() does not read the client provider;
 * it wraps it with DoubleCheck.lazy instead. The client is therefore built only when the cleanup
 * tasks first call Lazy.get(), and that Lazy then reuses it.
 */
package com.squareup.featureflags.database

import com.squareup.featureflags.FeatureFlag
import com.squareup.featureflags.FeatureFlagsClient
import com.squareup.featureflags.impl.Database
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic

/**
 * Builds a new instance on each get(); single instances come from the component's scoping.
 */
public class RealFeatureFlagsPersistenceCleanupTasks_Factory(
  private val registeredFlags: Provider<Set<@JvmSuppressWildcards FeatureFlag>>,
  private val database: Provider<Database>,
  private val dbContext: Provider<CoroutineContext>,
  private val lazyFeatureFlagsClient: Provider<FeatureFlagsClient>,
) : Factory<RealFeatureFlagsPersistenceCleanupTasks> {
  /**
   * Each get() makes a new Lazy, so two instances built here each resolve the client on their own
   * first use.
   */
  override fun `get`(): RealFeatureFlagsPersistenceCleanupTasks = newInstance(registeredFlags.get(), database.get(), dbContext.get(), DoubleCheck.lazy(lazyFeatureFlagsClient))

  public companion object {
    @JvmStatic
    public fun create(
      registeredFlags: Provider<Set<@JvmSuppressWildcards FeatureFlag>>,
      database: Provider<Database>,
      dbContext: Provider<CoroutineContext>,
      lazyFeatureFlagsClient: Provider<FeatureFlagsClient>,
    ): RealFeatureFlagsPersistenceCleanupTasks_Factory = RealFeatureFlagsPersistenceCleanupTasks_Factory(registeredFlags, database, dbContext, lazyFeatureFlagsClient)

    // Takes the client as a Lazy, so the receiving code decides when it is resolved.
    @JvmStatic
    public fun newInstance(
      registeredFlags: Set<@JvmSuppressWildcards FeatureFlag>,
      database: Database,
      dbContext: CoroutineContext,
      lazyFeatureFlagsClient: Lazy<FeatureFlagsClient>,
    ): RealFeatureFlagsPersistenceCleanupTasks = RealFeatureFlagsPersistenceCleanupTasks(registeredFlags, database, dbContext, lazyFeatureFlagsClient)
  }
}
