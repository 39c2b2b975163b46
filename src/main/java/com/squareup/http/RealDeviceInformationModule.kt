package com.squareup.http

import android.os.Build
import dagger.Module
import dagger.Provides

/** The device's maker, model and Android release, as the User-Agent gives them. */
@Module
object RealDeviceInformationModule {
  @Provides fun provideDeviceInformation(): String =
    "${Build.MANUFACTURER} ${Build.MODEL}; Android ${Build.VERSION.RELEASE}"
}
