package com.squareup.util.bitmap

import dagger.Module
import dagger.Provides

/** Binds [RealBitmapConverter] as [BitmapConverter] in the app scope. */
@Module
object RealBitmapConverter_BitmapConverter_AppScope_BindingModule_1902bb3a {
  @Provides fun provideBitmapConverter(): BitmapConverter = RealBitmapConverter
}
