package com.squareup.sdk.mobilepayments.server

import com.google.gson.Gson
import com.squareup.server.StandardResponseCallAdapterFactory
import com.squareup.settings.InstallationIdGenerator
import dagger.Module
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences

/**
 * The SDK's HTTP clients: the OAuth client (seller's access token and session, see
 * MobilePaymentsSdkOAuthInterceptor) and the Retrofits over it for the Connect server and the API
 * server, which speak JSON.
 */
@Module
abstract class MobilePaymentsSdkHttpModule {
  companion object {
    /** This installation's id, made once and kept in the SDK's preferences. */
    fun provideInstallationId(
      preferences: RxSharedPreferences,
      generator: InstallationIdGenerator
    ): String = generator.getInstallationId(preferences.getString(INSTALLATION_ID_KEY))

    /** The OAuth client: [builder]'s client with the OAuth interceptor added. */
    fun provideOkHttpClient(
      builder: OkHttpClient.Builder,
      oAuthInterceptor: okhttp3.Interceptor
    ): OkHttpClient = builder.addInterceptor(oAuthInterceptor).build()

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

    private const val INSTALLATION_ID_KEY = "mpsdk_installation_id"
  }
}
