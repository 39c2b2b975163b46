/*
 * Dagger factory for the DRM id state preference: each get() pulls RxSharedPreferences from its
 * provider and delegates to DrmIdStateModule. The static helper wraps the module call in a
 * non-null check, and create() only builds the factory around the given provider.
 */
package com.squareup.drmid

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import shadow.com.f2prateek.rx.preferences2.Preference
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences

class DrmIdStateModule_ProvideDrmIdStateSettingFactory(
  private val preferences: Provider<RxSharedPreferences>
) : Factory<Preference<DrmIdState>> {

  override fun get(): Preference<DrmIdState> {
    // Nothing is cached here, so each call fetches the preferences again and asks the module for a
    // new preference.
    return provideDrmIdStateSetting(preferences.get())
  }

  companion object {
    @JvmStatic
    fun create(
      preferences: Provider<RxSharedPreferences>
    ): DrmIdStateModule_ProvideDrmIdStateSettingFactory {
      return DrmIdStateModule_ProvideDrmIdStateSettingFactory(preferences)
    }

    @JvmStatic
    fun provideDrmIdStateSetting(preferences: RxSharedPreferences): Preference<DrmIdState> {
      // Throws NullPointerException with this message if the module method returns null.
      return Preconditions.checkNotNull(
          DrmIdStateModule.provideDrmIdStateSetting(preferences),
          "Cannot return null from a non-@Nullable @Provides method"
      )
    }
  }
}
