/*
 * Creates the unqualified authenticated OkHttpClient for Dagger: get takes a builder and the
 * AuthInterceptor set from their providers and passes them to HttpModule's provider method. The
 * factory keeps no instance, so each get builds a new client.
 */
package com.squareup.http

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import okhttp3.OkHttpClient.Builder

public class HttpModule_Companion_ProvideAuthenticatedOkHttpClientFactory(
  private val builder: Provider<Builder>,
  private val authInterceptors: Provider<Set<AuthInterceptor>>,
) : Factory<OkHttpClient> {
  override fun `get`(): OkHttpClient =
      Companion.provideAuthenticatedOkHttpClient(builder.get(), authInterceptors.get())

  public companion object {
    @JvmStatic
    public fun create(
      builder: Provider<Builder>,
      authInterceptors: Provider<Set<AuthInterceptor>>,
    ): HttpModule_Companion_ProvideAuthenticatedOkHttpClientFactory =
        HttpModule_Companion_ProvideAuthenticatedOkHttpClientFactory(builder, authInterceptors)

    // checkNotNull throws with the given message if the module method returns null.
    @JvmStatic
    public fun provideAuthenticatedOkHttpClient(builder: Builder,
        authInterceptors: Set<AuthInterceptor>): OkHttpClient = Preconditions.checkNotNull(HttpModule.provideAuthenticatedOkHttpClient(builder,
        authInterceptors), "Cannot return null from a non-@Nullable @Provides method")
  }
}
