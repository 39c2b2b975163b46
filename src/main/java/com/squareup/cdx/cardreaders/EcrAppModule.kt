package com.squareup.cdx.cardreaders

import dagger.Module
import dagger.Provides
import shadow.com.f2prateek.rx.preferences2.Preference
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences

/** Whether the seller turned on taking taps on the device's own NFC (ECR); off until they do. */
@Module
object EcrAppModule {
  @Provides
  fun provideEcrEnabled(rxPreferences: RxSharedPreferences): Preference<Boolean> =
    rxPreferences.getBoolean("ecr-enabled", false)
}
