/*
 * Builds RealDatabaseAnalytics for Dagger from four providers. create only stores the providers,
 * and nothing is read until get(). get() pulls one value from each provider and passes them to
 * newInstance, which calls the constructor with them in the same order.
 */
package com.squareup.featureflags.analytics

import com.squareup.featureflags.impl.Database
import dagger.internal.Factory
import java.io.File
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic

/**
 * Builds a new instance on each get(); single instances come from the component's scoping.
 */
public class RealDatabaseAnalytics_Factory(
  private val eventsRelay: Provider<AnalyticsEventsRelay>,
  private val database: Provider<Database>,
  private val databaseFile: Provider<File>,
  private val dbContext: Provider<CoroutineContext>,
) : Factory<RealDatabaseAnalytics> {
  /**
   * Each call reads every provider again, so an unscoped dependency is rebuilt on each call.
   */
  override fun `get`(): RealDatabaseAnalytics = newInstance(eventsRelay.get(), database.get(), databaseFile.get(), dbContext.get())

  public companion object {
    @JvmStatic
    public fun create(
      eventsRelay: Provider<AnalyticsEventsRelay>,
      database: Provider<Database>,
      databaseFile: Provider<File>,
      dbContext: Provider<CoroutineContext>,
    ): RealDatabaseAnalytics_Factory = RealDatabaseAnalytics_Factory(eventsRelay, database, databaseFile, dbContext)

    // Takes ready values, so the object can be built without any providers.
    @JvmStatic
    public fun newInstance(
      eventsRelay: AnalyticsEventsRelay,
      database: Database,
      databaseFile: File,
      dbContext: CoroutineContext,
    ): RealDatabaseAnalytics = RealDatabaseAnalytics(eventsRelay, database, databaseFile, dbContext)
  }
}
