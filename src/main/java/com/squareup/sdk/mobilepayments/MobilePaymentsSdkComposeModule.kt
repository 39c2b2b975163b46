/*
 * Supplies the accessibility preference for reading PII aloud, backed by the device-settings
 * RxSharedPreferences and exposed under the ReadPiiForAccessibilityPref qualifier.
 */
package com.squareup.sdk.mobilepayments

import com.squareup.crm.settings.accessibilityapi.ReadPiiForAccessibilityPref
import com.squareup.settings.DeviceSettings
import dagger.Module
import dagger.Provides
import shadow.com.f2prateek.rx.preferences2.Preference
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences

@Module
object MobilePaymentsSdkComposeModule {

  @Provides
  @ReadPiiForAccessibilityPref
  fun provideReadPiiForAccessibilitySetting(
    @DeviceSettings preferences: RxSharedPreferences
  ): Preference<Boolean> {
    // Off until set, and it is stored under this key in the device settings.
    return preferences.getBoolean("read-pii-for-accessibility", false)
  }
}
