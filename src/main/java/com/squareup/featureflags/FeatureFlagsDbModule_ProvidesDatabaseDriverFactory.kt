/*
 * Dagger factory for the flags SqlDriver. It passes the provided Application to
 * FeatureFlagsDbModule.providesDatabaseDriver and rejects a null result.
 */
package com.squareup.featureflags

import android.app.Application
import com.squareup.sqldelight.db.SqlDriver
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Each get() calls the module method again; single instances come from the component's scoping.
 */
public class FeatureFlagsDbModule_ProvidesDatabaseDriverFactory(
  private val application: Provider<Application>,
) : Factory<SqlDriver> {
  /**
   * Each call opens a new AndroidSqliteDriver on feature_flags.db.
   */
  override fun `get`(): SqlDriver = providesDatabaseDriver(application.get())

  public companion object {
    @JvmStatic
    public fun create(
      application: Provider<Application>,
    ): FeatureFlagsDbModule_ProvidesDatabaseDriverFactory = FeatureFlagsDbModule_ProvidesDatabaseDriverFactory(application)

    // Uses the same null check and message as every non-nullable provider method.
    @JvmStatic
    public fun providesDatabaseDriver(
      application: Application,
    ): SqlDriver = Preconditions.checkNotNull(
      FeatureFlagsDbModule.providesDatabaseDriver(application),
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
