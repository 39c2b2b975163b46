/*
 * Every Retrofit here comes from the private retrofit helper, so all of them share the server's
 * base URL and the same converters and call adapter. The three Felica variants take the
 * OkHttpClient and Retrofit bound under their own qualifier. Each ServiceCreator provider wraps
 * the Retrofit it is given, so a caller gets service implementations without ever touching
 * Retrofit.
 */
package com.squareup.server

import com.google.gson.Gson
import com.squareup.api.ServiceCreator
import com.squareup.http.FelicaLongTimeoutAuthenticated
import com.squareup.http.FelicaMediumTimeoutAuthenticated
import com.squareup.http.FelicaShortTimeoutAuthenticated
import com.squareup.http.Server
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.wire.WireConverterFactory
import kotlin.coroutines.CoroutineContext

/**
 * The Retrofit instances of each server and client, and the [ServiceCreator]s on them. Each
 * speaks Wire protos or JSON by the service's types and answers with [StandardResponse]s; a 401
 * from the server is reported to the [SessionExpiredHandler].
 */
@Module
@Suppress("UNUSED_PARAMETER")
object RetrofitModule {
  @Provides fun provideUnauthenticatedRetrofit(
    server: Server,
    client: OkHttpClient,
    ioScheduler: Scheduler,
    mainScheduler: Scheduler,
    mainContext: CoroutineContext,
    gson: Gson,
    sessionExpiredHandler: SessionExpiredHandler,
  ): Retrofit = retrofit(server, client, gson, sessionExpiredHandler)

  @Provides fun provideAuthenticatedRetrofit(
    server: Server,
    client: OkHttpClient,
    ioScheduler: Scheduler,
    mainScheduler: Scheduler,
    mainContext: CoroutineContext,
    gson: Gson,
    sessionExpiredHandler: SessionExpiredHandler,
  ): Retrofit = retrofit(server, client, gson, sessionExpiredHandler)

  @Provides fun provideConnectRetrofit(
    server: Server,
    client: OkHttpClient,
    ioScheduler: Scheduler,
    mainScheduler: Scheduler,
    mainContext: CoroutineContext,
    gson: Gson,
    sessionExpiredHandler: SessionExpiredHandler,
  ): Retrofit = retrofit(server, client, gson, sessionExpiredHandler)

  /**
   * The same qualifier sits on the method and on its client parameter, so this Retrofit is built
   * over the short-timeout OkHttpClient and inherits that client's settings.
   */
  @Provides @FelicaShortTimeoutAuthenticated fun provideFelicaShortTimeoutAuthenticatedRetrofit(
    server: Server,
    @FelicaShortTimeoutAuthenticated client: OkHttpClient,
    ioScheduler: Scheduler,
    mainScheduler: Scheduler,
    mainContext: CoroutineContext,
    gson: Gson,
    sessionExpiredHandler: SessionExpiredHandler,
  ): Retrofit = retrofit(server, client, gson, sessionExpiredHandler)

  @Provides @FelicaMediumTimeoutAuthenticated fun provideFelicaMediumTimeoutAuthenticatedRetrofit(
    server: Server,
    @FelicaMediumTimeoutAuthenticated client: OkHttpClient,
    ioScheduler: Scheduler,
    mainScheduler: Scheduler,
    mainContext: CoroutineContext,
    gson: Gson,
    sessionExpiredHandler: SessionExpiredHandler,
  ): Retrofit = retrofit(server, client, gson, sessionExpiredHandler)

  @Provides @FelicaLongTimeoutAuthenticated fun provideFelicaLongTimeoutAuthenticatedRetrofit(
    server: Server,
    @FelicaLongTimeoutAuthenticated client: OkHttpClient,
    ioScheduler: Scheduler,
    mainScheduler: Scheduler,
    mainContext: CoroutineContext,
    gson: Gson,
    sessionExpiredHandler: SessionExpiredHandler,
  ): Retrofit = retrofit(server, client, gson, sessionExpiredHandler)

  @Provides fun provideUnauthenticatedProtoServiceCreator(retrofit: Retrofit): ServiceCreator =
    serviceCreator(retrofit)

  @Provides fun provideAuthenticatedServiceCreator(retrofit: Retrofit): ServiceCreator =
    serviceCreator(retrofit)

  @Provides fun provideConnectServiceCreator(retrofit: Retrofit): ServiceCreator =
    serviceCreator(retrofit)

  /**
   * It takes the Retrofit that carries the same qualifier, so services created here run through
   * the short-timeout client.
   */
  @Provides @FelicaShortTimeoutAuthenticated fun provideFelicaShortTimeoutAuthenticatedServiceCreator(
    @FelicaShortTimeoutAuthenticated retrofit: Retrofit
  ): ServiceCreator =
    serviceCreator(retrofit)

  @Provides @FelicaMediumTimeoutAuthenticated fun provideFelicaMediumTimeoutAuthenticatedServiceCreator(
    @FelicaMediumTimeoutAuthenticated retrofit: Retrofit
  ): ServiceCreator =
    serviceCreator(retrofit)

  @Provides @FelicaLongTimeoutAuthenticated fun provideFelicaLongTimeoutAuthenticatedServiceCreator(
    @FelicaLongTimeoutAuthenticated retrofit: Retrofit
  ): ServiceCreator =
    serviceCreator(retrofit)

  /**
   * newBuilder copies the injected client's setup and adds the interceptor only to the copy, so
   * the injected OkHttpClient stays unchanged and each Retrofit gets its own wrapped client.
   * Retrofit tries converter factories in the order they are added. Wire therefore claims proto
   * message types first, and Gson, which accepts any type, handles everything else.
   */
  private fun retrofit(
    server: Server,
    client: OkHttpClient,
    gson: Gson,
    sessionExpiredHandler: SessionExpiredHandler,
  ): Retrofit = Retrofit.Builder()
    .baseUrl(server.url)
    .client(
      client.newBuilder()
        .addInterceptor { chain ->
          chain.proceed(chain.request()).also {
            // The response is passed on unchanged in every case. A 401 only calls
            // onSessionExpired, on whichever thread runs the call, and the caller still receives
            // it. For example, a 200 or 403 passes silently, and each 401 response triggers the
            // handler once.
            if (it.code == 401) sessionExpiredHandler.onSessionExpired()
          }
        }
        .build()
    )
    .addConverterFactory(WireConverterFactory.create())
    .addConverterFactory(GsonConverterFactory.create(gson))
    .addCallAdapterFactory(StandardResponseCallAdapterFactory())
    .build()

  /**
   * Each create call asks Retrofit for a new proxy that implements the given service interface.
   * The only state this creator holds is its Retrofit.
   */
  private fun serviceCreator(retrofit: Retrofit): ServiceCreator = object : ServiceCreator {
    override fun <T> create(service: Class<T>): T = retrofit.create(service)
  }
}
