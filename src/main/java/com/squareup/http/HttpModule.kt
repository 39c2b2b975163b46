/*
 * Builds the app-scoped OkHttp clients, each a singleton built from an injected
 * OkHttpClient.Builder. The unqualified client adds every contributed AuthInterceptor, each
 * Connect client adds one interceptor, and the unauthenticated client adds none. The Cogs,
 * transaction ledger and Felica clients come from the unqualified client through newBuilder. They
 * therefore share its interceptors, connection pool and dispatcher, and change only their
 * timeouts.
 */
package com.squareup.http

import com.squareup.api.SessionToken
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.http.interceptor.AuthHttpInterceptor
import com.squareup.http.interceptor.ConnectVersionHeaderInterceptor
import com.squareup.http.interceptor.RealSquareHeaders
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import dagger.multibindings.Multibinds
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.OkHttpClient

@Suppress("unused")
@Module
public abstract class HttpModule {

  @Binds
  abstract fun bindSquareDownloadManager(
    downloadManager: AuthenticatedSquareDownloadManager
  ): SquareDownloadManager

  @Binds
  public abstract fun bindSquareHeaders(
    headers: RealSquareHeaders
  ): SquareHeaders

  /**
   * Declares the set so the graph still resolves when no NetworkInterceptor is contributed; the
   * set is then empty.
   */
  @Multibinds
  public abstract fun provideNetworkInterceptors(): Set<@JvmSuppressWildcards NetworkInterceptor>

  companion object {
    // The interceptor gets a Provider rather than a token value, so the token is looked up after
    // the interceptor is built; the token type is nullable.
    @SingleIn(AppScope::class)
    @Provides
    @IntoSet
    fun provideAuthInterceptor(
      @SessionToken sessionTokenProvider: Provider<String?>
    ): AuthInterceptor = AuthHttpInterceptor(sessionTokenProvider)

    @SingleIn(AppScope::class)
    @Provides
    fun provideAuthenticatedOkHttpClient(
      builder: OkHttpClient.Builder,
      authInterceptors: Set<@JvmSuppressWildcards AuthInterceptor>
    ): OkHttpClient {
      // Adds interceptors in set iteration order; an empty set yields a client with no auth
      // interceptor from this step.
      authInterceptors.forEach(builder::addInterceptor)
      return builder.build()
    }

    @SingleIn(AppScope::class)
    @Provides
    @UnauthenticatedClient
    fun provideUnauthenticatedOkHttpClient(
      builder: OkHttpClient.Builder
    ): OkHttpClient {
      return builder.build()
    }

    // Takes the concrete AuthHttpInterceptor rather than the multibound set, so only that single
    // interceptor is added.
    @SingleIn(AppScope::class)
    @Provides
    @AuthenticatedConnectClient
    fun provideAuthenticatedConnectOkHttpClient(
      builder: OkHttpClient.Builder,
      authInterceptor: AuthHttpInterceptor
    ): OkHttpClient {
      return builder
        .addInterceptor(authInterceptor)
        .build()
    }

    @SingleIn(AppScope::class)
    @Provides
    @UnauthenticatedConnectClient
    fun provideUnauthenticatedConnectOkHttpClient(
      builder: OkHttpClient.Builder,
      connectVersionHeaderInterceptor: ConnectVersionHeaderInterceptor
    ): OkHttpClient {
      return builder
        .addInterceptor(connectVersionHeaderInterceptor)
        .build()
    }

    // Derived from the unqualified authenticated client, so calls pass through the same auth
    // interceptors; only the read timeout is set to 60 seconds.
    @SingleIn(AppScope::class)
    @Provides
    @Cogs
    fun provideCogsOkHttpClient(
      okHttpClient: OkHttpClient
    ): OkHttpClient {
      return okHttpClient.newBuilder()
        .readTimeout(COGS_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()
    }

    // Sets a 30 second connect timeout and a 60 second write timeout on a copy of the
    // authenticated client; the read timeout is inherited unchanged.
    @SingleIn(AppScope::class)
    @Provides
    @TransactionLedger
    fun provideTransactionLedgerOkHttpClient(
      okHttpClient: OkHttpClient
    ): OkHttpClient {
      return okHttpClient.newBuilder()
        .connectTimeout(TRANSACTION_LEDGER_CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TRANSACTION_LEDGER_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()
    }

    // A call timeout bounds the whole call, from connecting through reading the body, not a single
    // phase; the three Felica clients use 5, 20 and 60 seconds.
    @SingleIn(AppScope::class)
    @Provides
    @FelicaShortTimeoutAuthenticated
    fun provideFelicaShortTimeoutServiceOkHttpClient(
      okHttpClient: OkHttpClient
    ): OkHttpClient {
      return okHttpClient.newBuilder()
        .callTimeout(FELICA_SHORT_TIMEOUT_SERVICE_CALL_SECONDS, TimeUnit.SECONDS)
        .build()
    }

    @SingleIn(AppScope::class)
    @Provides
    @FelicaMediumTimeoutAuthenticated
    fun provideFelicaMediumTimeoutServiceOkHttpClient(
      okHttpClient: OkHttpClient
    ): OkHttpClient {
      return okHttpClient.newBuilder()
        .callTimeout(FELICA_MEDIUM_TIMEOUT_SERVICE_CALL_SECONDS, TimeUnit.SECONDS)
        .build()
    }

    @SingleIn(AppScope::class)
    @Provides
    @FelicaLongTimeoutAuthenticated
    fun provideFelicaLongTimeoutServiceOkHttpClient(
      okHttpClient: OkHttpClient
    ): OkHttpClient {
      return okHttpClient.newBuilder()
        .callTimeout(FELICA_LONG_TIMEOUT_SERVICE_CALL_SECONDS, TimeUnit.SECONDS)
        .build()
    }

    // All values are seconds, applied with TimeUnit.SECONDS by the providers above.
    private const val COGS_READ_TIMEOUT_SECONDS = 60L
    private const val TRANSACTION_LEDGER_CONNECT_TIMEOUT_SECONDS = 30L
    private const val TRANSACTION_LEDGER_WRITE_TIMEOUT_SECONDS = 60L
    private const val FELICA_SHORT_TIMEOUT_SERVICE_CALL_SECONDS = 5L
    private const val FELICA_MEDIUM_TIMEOUT_SERVICE_CALL_SECONDS = 20L
    private const val FELICA_LONG_TIMEOUT_SERVICE_CALL_SECONDS = 60L
  }
}
