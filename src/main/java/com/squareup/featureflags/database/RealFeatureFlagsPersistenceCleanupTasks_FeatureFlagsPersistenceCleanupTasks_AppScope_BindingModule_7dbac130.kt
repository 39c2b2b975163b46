/*
 * Makes app-scope requests for FeatureFlagsPersistenceCleanupTasks resolve to
 * RealFeatureFlagsPersistenceCleanupTasks. Because @Binds only aliases the type, Dagger creates no
 * extra object for it.
 */
package com.squareup.featureflags.database

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealFeatureFlagsPersistenceCleanupTasks] as [FeatureFlagsPersistenceCleanupTasks] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealFeatureFlagsPersistenceCleanupTasks_FeatureFlagsPersistenceCleanupTasks_AppScope_BindingModule_7dbac130 {
  @Binds fun bindFeatureFlagsPersistenceCleanupTasks(real: RealFeatureFlagsPersistenceCleanupTasks): FeatureFlagsPersistenceCleanupTasks
}
