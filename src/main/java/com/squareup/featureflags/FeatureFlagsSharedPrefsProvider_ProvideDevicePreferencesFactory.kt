/*
 * Lets Dagger obtain the device SharedPreferences: get() takes the Application from its provider
 * and hands it to FeatureFlagsSharedPrefsProvider.provideDevicePreferences, which opens the
 * feature_flags preferences in private mode.
 */
package com.squareup.featureflags

import android.app.Application
import android.content.SharedPreferences
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Each get() calls the module method again; single instances come from the component's scoping.
 */
public class FeatureFlagsSharedPrefsProvider_ProvideDevicePreferencesFactory(
  private val application: Provider<Application>,
) : Factory<SharedPreferences> {
  /**
   * The Application is resolved from the provider on every call, not captured once at
   * construction.
   */
  override fun `get`(): SharedPreferences = provideDevicePreferences(application.get())

  public companion object {
    @JvmStatic
    public fun create(
      application: Provider<Application>,
    ): FeatureFlagsSharedPrefsProvider_ProvideDevicePreferencesFactory = FeatureFlagsSharedPrefsProvider_ProvideDevicePreferencesFactory(application)

    // Fails with a NullPointerException carrying this message if the module method returns null.
    @JvmStatic
    public fun provideDevicePreferences(
      application: Application,
    ): SharedPreferences = Preconditions.checkNotNull(
      FeatureFlagsSharedPrefsProvider.provideDevicePreferences(application),
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
