package com.squareup.http.useragent

import dagger.Module
import dagger.Provides

/** Apps outside Reader SDK's buckets send an empty bucket bin id. */
@Module
object NoReaderSdkBucketBinIdModule {
  @Provides fun provideReaderSdkBucketBinId(): String = ""
}
