package com.squareup.cdx.cardreaders

import com.squareup.cardreader.SingleReaderLegacyDelegateProvider
import dagger.Module
import dagger.Provides

/** The reader stack of an app that keeps no listeners of its own on a reader's features. */
@Module
object RealCardreadersAppModule {
  /** No legacy delegate: the features answer through their messages alone. */
  @Provides
  fun provideLegacyDelegate(): SingleReaderLegacyDelegateProvider = SingleReaderLegacyDelegateProvider { null }
}
