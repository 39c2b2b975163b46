package com.squareup.featureflags

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import dagger.Module
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo

/** The device preferences the flags kept for the next run live in. */
@Module
@ContributesTo(AppScope::class)
object FeatureFlagsSharedPrefsProvider {
  @Provides
  @SingleIn(AppScope::class)
  fun provideDevicePreferences(application: Application): SharedPreferences =
    application.getSharedPreferences("feature_flags", Context.MODE_PRIVATE)
}
