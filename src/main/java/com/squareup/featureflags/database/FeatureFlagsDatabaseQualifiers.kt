package com.squareup.featureflags.database

import javax.inject.Qualifier

/** The coroutine context the flags database is used on. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureFlagsDatabaseContext

/** The clock and current time the flags library stamps and ages values with. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureFlagsTime

/** Removes rows that are no longer useful. */
interface FeatureFlagsPersistenceCleanupTasks {
  suspend fun runCleanupTasks()
}
