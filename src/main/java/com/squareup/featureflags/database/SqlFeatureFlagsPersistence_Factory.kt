/*
 * Builds SqlFeatureFlagsPersistence for Dagger from the database, the types mapper and the
 * database coroutine context. create stores the providers unread. get() reads each one once and
 * passes the values to newInstance, which calls the constructor. The class is internal, so only
 * code in this module can use it.
 */
package com.squareup.featureflags.database

import com.squareup.featureflags.impl.Database
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic

/**
 * Builds a new instance on each get(); single instances come from the component's scoping.
 */
internal class SqlFeatureFlagsPersistence_Factory(
  private val database: Provider<Database>,
  private val persistenceMapper: Provider<PersistedTypesMapper>,
  private val dbContext: Provider<CoroutineContext>,
) : Factory<SqlFeatureFlagsPersistence> {
  /**
   * Each call yields a new persistence object unless the component scopes this binding.
   */
  override fun `get`(): SqlFeatureFlagsPersistence = newInstance(database.get(), persistenceMapper.get(), dbContext.get())

  public companion object {
    @JvmStatic
    public fun create(
      database: Provider<Database>,
      persistenceMapper: Provider<PersistedTypesMapper>,
      dbContext: Provider<CoroutineContext>,
    ): SqlFeatureFlagsPersistence_Factory = SqlFeatureFlagsPersistence_Factory(database, persistenceMapper, dbContext)

    @JvmStatic
    public fun newInstance(
      database: Database,
      persistenceMapper: PersistedTypesMapper,
      dbContext: CoroutineContext,
    ): SqlFeatureFlagsPersistence = SqlFeatureFlagsPersistence(database, persistenceMapper, dbContext)
  }
}
