package com.squareup.android.util

import com.squareup.util.AndroidVersionProvider
import dagger.Module
import dagger.Provides

/** Binds [RealAndroidVersionProvider] as [AndroidVersionProvider] in the app scope. */
@Module
object RealAndroidVersionProvider_AndroidVersionProvider_AppScope_BindingModule_3bdf5819 {
  @Provides fun provideAndroidVersionProvider(): AndroidVersionProvider = RealAndroidVersionProvider
}
