/*
 * Lets Dagger obtain the feature flags Database: get() takes a SqlDriver from its provider and
 * passes it to FeatureFlagsDbModule.providesDatabase, and the static methods let a component build
 * the factory or call the provision directly.
 */
package com.squareup.featureflags

import com.squareup.featureflags.impl.Database
import com.squareup.sqldelight.db.SqlDriver
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Each get() calls the module method again; single instances come from the component's scoping.
 */
public class FeatureFlagsDbModule_ProvidesDatabaseFactory(
  private val driver: Provider<SqlDriver>,
) : Factory<Database> {
  override fun `get`(): Database = providesDatabase(driver.get())

  public companion object {
    @JvmStatic
    public fun create(
      driver: Provider<SqlDriver>,
    ): FeatureFlagsDbModule_ProvidesDatabaseFactory = FeatureFlagsDbModule_ProvidesDatabaseFactory(driver)

    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so a caller gets a Database or an exception, not null.
    @JvmStatic
    public fun providesDatabase(
      driver: SqlDriver,
    ): Database = Preconditions.checkNotNull(
      FeatureFlagsDbModule.providesDatabase(driver),
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
