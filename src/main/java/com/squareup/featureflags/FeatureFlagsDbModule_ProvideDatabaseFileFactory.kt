/*
 * Dagger factory for the flags database File. get() takes the Application from its provider and
 * calls FeatureFlagsDbModule.provideDatabaseFile. It throws a NullPointerException if that returns
 * null.
 */
package com.squareup.featureflags

import android.app.Application
import dagger.internal.Factory
import dagger.internal.Preconditions
import java.io.File
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Each get() calls the module method again; single instances come from the component's scoping.
 */
public class FeatureFlagsDbModule_ProvideDatabaseFileFactory(
  private val application: Provider<Application>,
) : Factory<File> {
  /**
   * The Application is fetched from the provider on each call.
   */
  override fun `get`(): File = provideDatabaseFile(application.get())

  public companion object {
    @JvmStatic
    public fun create(
      application: Provider<Application>,
    ): FeatureFlagsDbModule_ProvideDatabaseFileFactory = FeatureFlagsDbModule_ProvideDatabaseFileFactory(application)

    // Static path that calls the module object directly with a ready Application.
    @JvmStatic
    public fun provideDatabaseFile(
      application: Application,
    ): File = Preconditions.checkNotNull(
      FeatureFlagsDbModule.provideDatabaseFile(application),
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
