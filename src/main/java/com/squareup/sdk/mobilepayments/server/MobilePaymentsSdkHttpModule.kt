package com.squareup.sdk.mobilepayments.server

import com.google.gson.Gson
import com.squareup.api.ServiceCreator
import com.squareup.gson.GsonProvider
import com.squareup.http.ConnectVersion
import com.squareup.http.Server
import com.squareup.http.interceptor.ConnectVersionHeaderInterceptor
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkOAuthInterceptor
import com.squareup.sdk.mobilepayments.environment.Environment
import com.squareup.server.RetrofitModule
import com.squareup.server.SessionExpiredHandler
import com.squareup.server.StandardResponseCallAdapterFactory
import com.squareup.settings.InstallationIdGenerator
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import kotlin.coroutines.CoroutineContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences

/**
 * The SDK's HTTP clients: the servers of its environment, the OAuth client (seller's access token
 * and session, see MobilePaymentsSdkOAuthInterceptor, and the Connect API version) and the
 * Retrofits over it for the Connect server and the API server, which speak JSON.
 */
@Module
abstract class MobilePaymentsSdkHttpModule {
  companion object {
    /** This installation's id, made once and kept in the SDK's preferences. */
    @Provides fun provideInstallationId(
      preferences: RxSharedPreferences,
      generator: InstallationIdGenerator
    ): String = generator.getInstallationId(preferences.getString(INSTALLATION_ID_KEY))

    /** The Connect server of the SDK's environment. */
    @Provides fun provideConnectApiServer(environment: Environment): Server = server(environment.connectUrl)

    /** The API server of the SDK's environment. */
    @Provides fun provideServer(environment: Environment): Server = server(environment.apiUrl)

    /** The Gson of the event streams' JSON. */
    @Provides fun provideRegisterGson(): Gson = GsonProvider.gson()

    /** The OAuth client: [builder]'s client with the OAuth interceptor, speaking [connectVersion]. */
    @Provides fun provideOkHttpClient(
      builder: OkHttpClient.Builder,
      oAuthInterceptor: MobilePaymentsSdkOAuthInterceptor,
      @ConnectVersion connectVersion: String
    ): OkHttpClient = builder
      .addInterceptor(oAuthInterceptor)
      .addInterceptor { chain ->
        chain.proceed(
          chain.request().newBuilder().header(ConnectVersionHeaderInterceptor.HEADER, connectVersion).build()
        )
      }
      .build()

    /** The Connect server's Retrofit over the OAuth client; a 401 ends the session. */
    @Provides fun provideConnectOAuthenticatedRetrofit(
      server: Server,
      client: OkHttpClient,
      ioScheduler: Scheduler,
      mainScheduler: Scheduler,
      mainContext: CoroutineContext,
      gson: Gson,
      sessionExpiredHandler: SessionExpiredHandler,
    ): Retrofit = RetrofitModule.provideConnectRetrofit(
      server, client, ioScheduler, mainScheduler, mainContext, gson, sessionExpiredHandler
    )

    /** The API server's Retrofit over the OAuth client; a 401 ends the session. */
    @Provides fun provideApiOAuthenticatedRetrofit(
      server: Server,
      client: OkHttpClient,
      ioScheduler: Scheduler,
      mainScheduler: Scheduler,
      mainContext: CoroutineContext,
      gson: Gson,
      sessionExpiredHandler: SessionExpiredHandler,
    ): Retrofit = RetrofitModule.provideAuthenticatedRetrofit(
      server, client, ioScheduler, mainScheduler, mainContext, gson, sessionExpiredHandler
    )

    @Provides fun provideRetrofitConnectOAuthServiceCreator(retrofit: Retrofit): ServiceCreator =
      RetrofitModule.provideConnectServiceCreator(retrofit)

    @Provides fun provideApiOAuthenticatedServiceCreator(retrofit: Retrofit): ServiceCreator =
      RetrofitModule.provideAuthenticatedServiceCreator(retrofit)

    /** A JSON Retrofit of the server at [baseUrl] over [client]; its calls are StandardResponses. */
    fun provideRetrofit(
      baseUrl: String,
      client: OkHttpClient,
      gson: Gson
    ): Retrofit = Retrofit.Builder()
      .baseUrl(baseUrl)
      .client(client)
      .addConverterFactory(GsonConverterFactory.create(gson))
      .addCallAdapterFactory(StandardResponseCallAdapterFactory())
      .build()

    private fun server(baseUrl: String): Server = object : Server {
      override val url: String = baseUrl
    }

    private const val INSTALLATION_ID_KEY = "mpsdk_installation_id"
  }
}
