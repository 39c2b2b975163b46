package com.squareup.jvm.util

import com.squareup.util.Unique
import dagger.Module
import dagger.Provides

/** Binds the default [Unique] id source in the app scope. */
@Module
object DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5 {
  @Provides fun provideUnique(): Unique = Unique()
}
