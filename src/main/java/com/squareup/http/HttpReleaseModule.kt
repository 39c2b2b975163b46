/*
 * Dagger module giving release builds a preconfigured OkHttpClient.Builder: every builder gets the
 * same disk cache, 30-second connect, read and write timeouts, and all interceptors from the two
 * injected sets.
 */
package com.squareup.http

import android.app.Application
import dagger.Module
import dagger.Provides
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

/** The OkHttp builder every client of a release build starts from. */
@Module
object HttpReleaseModule {
  /**
   * 10 × 1024 × 1024 = 10,485,760 bytes of disk cache.
   */
  private const val CACHE_SIZE_BYTES = 10L * 1024 * 1024
  private const val TIMEOUT_SECONDS = 30L
  private var sharedCache: Cache? = null

  /**
   * Locks on the module object so concurrent first calls create one Cache; OkHttp expects one
   * Cache per directory.
   */
  private fun sharedCache(application: Application): Cache = synchronized(this) {
    sharedCache ?: Cache(File(application.cacheDir, "http"), CACHE_SIZE_BYTES).also { sharedCache = it }
  }

  @Provides fun provideOkHttpClientBuilder(
    application: Application,
    interceptors: Set<@JvmSuppressWildcards Interceptor>,
    networkInterceptors: Set<@JvmSuppressWildcards NetworkInterceptor>,
  ): OkHttpClient.Builder = OkHttpClient.Builder()
    .cache(sharedCache(application))
    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .apply {
      // Application interceptors are added in the set's iteration order.
      interceptors.forEach(::addInterceptor)
      networkInterceptors.forEach(::addNetworkInterceptor)
    }
}
