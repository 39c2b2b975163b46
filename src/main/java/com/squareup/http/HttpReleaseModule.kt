package com.squareup.http

import android.app.Application
import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** The OkHttp builder every client of a release build starts from. */
@Module
object HttpReleaseModule {
  private const val TIMEOUT_SECONDS = 30L

  @Suppress("UNUSED_PARAMETER")
  @Provides fun provideOkHttpClientBuilder(
    application: Application,
    interceptors: Set<@JvmSuppressWildcards Interceptor>,
    networkInterceptors: Set<@JvmSuppressWildcards NetworkInterceptor>,
  ): OkHttpClient.Builder = OkHttpClient.Builder()
    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .apply {
      interceptors.forEach(::addInterceptor)
      networkInterceptors.forEach(::addNetworkInterceptor)
    }
}
