package com.squareup.cardreader.loader

import android.app.Application
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.DISABLE_RELINKER_LIBRARY_LOADING
import dagger.Module
import dagger.Provides

/** The native library loader: ReLinker, or the system loader where the server turns ReLinker off. */
@Module
object RelinkerLibraryLoaderModule {
  @Provides
  @SingleIn(AppScope::class)
  fun bindRelinkerLoader(
    application: Application,
    logger: LibraryLoader.NativeLibraryLogger,
    features: Features,
  ): LibraryLoader = RelinkerLibraryLoader(
    application, logger, features.isEnabled(DISABLE_RELINKER_LIBRARY_LOADING)
  )
}
