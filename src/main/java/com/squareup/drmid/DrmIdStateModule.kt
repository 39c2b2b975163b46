/*
 * Provides one app-wide enum preference holding the DRM id state, stored in device settings under
 * a fixed key.
 */
package com.squareup.drmid

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.settings.DeviceSettings
import dagger.Module
import dagger.Provides
import shadow.com.f2prateek.rx.preferences2.Preference
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences
import shadow.com.squareup.anvil.annotations.ContributesTo

@Module
@ContributesTo(AppScope::class)
object DrmIdStateModule {

  @Provides
  @SingleIn(AppScope::class)
  fun provideDrmIdStateSetting(
    @DeviceSettings preferences: RxSharedPreferences
  ): Preference<DrmIdState> {
    // If nothing is stored under the key, reads return DrmIdUninitialized.
    return preferences.getEnum(
        "drm-id-state-key",
        DrmIdState.DrmIdUninitialized,
        DrmIdState::class.java
    )
  }
}
