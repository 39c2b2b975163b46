/*
 * Builds a Retrofit by passing seven inputs to RetrofitModule's long-timeout authenticated Felica
 * method: a server, an OkHttpClient, an I/O and a main Rx scheduler, a main coroutine context, a
 * Gson and a SessionExpiredHandler. The constructor and create only store the providers. get
 * resolves each provider and forwards the values through the static method, which refuses a null
 * result.
 */
package com.squareup.server;

import com.google.gson.Gson;
import com.squareup.http.Server;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;
import javax.inject.Provider;
import kotlin.coroutines.CoroutineContext;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvideFelicaLongTimeoutAuthenticatedRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Server> serverProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * ioSchedulerProvider and mainSchedulerProvider share the Scheduler type, so only argument
   * position keeps them apart; swapping them in the constructor, create or get would still
   * compile.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<CoroutineContext> mainContextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SessionExpiredHandler> sessionExpiredHandlerProvider;

  public RetrofitModule_ProvideFelicaLongTimeoutAuthenticatedRetrofitFactory(Provider<Server> serverProvider, Provider<OkHttpClient> clientProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider, Provider<CoroutineContext> mainContextProvider, Provider<Gson> gsonProvider, Provider<SessionExpiredHandler> sessionExpiredHandlerProvider) {
    this.serverProvider = serverProvider;
    this.clientProvider = clientProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.mainContextProvider = mainContextProvider;
    this.gsonProvider = gsonProvider;
    this.sessionExpiredHandlerProvider = sessionExpiredHandlerProvider;
  }

  @Override
  public Retrofit get() {
    // Providers are asked once each, left to right, on every call, and the module method runs
    // again each time; this class keeps no result between calls.
    return provideFelicaLongTimeoutAuthenticatedRetrofit(serverProvider.get(), clientProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get(), mainContextProvider.get(), gsonProvider.get(), sessionExpiredHandlerProvider.get());
  }

  /**
   * Does the same as the constructor; no provider is called yet.
   */
  public static RetrofitModule_ProvideFelicaLongTimeoutAuthenticatedRetrofitFactory create(Provider<Server> serverProvider, Provider<OkHttpClient> clientProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider, Provider<CoroutineContext> mainContextProvider, Provider<Gson> gsonProvider, Provider<SessionExpiredHandler> sessionExpiredHandlerProvider) {
    return new RetrofitModule_ProvideFelicaLongTimeoutAuthenticatedRetrofitFactory(serverProvider, clientProvider, ioSchedulerProvider, mainSchedulerProvider, mainContextProvider, gsonProvider, sessionExpiredHandlerProvider);
  }

  public static Retrofit provideFelicaLongTimeoutAuthenticatedRetrofit(Server server, OkHttpClient client, Scheduler ioScheduler, Scheduler mainScheduler, CoroutineContext mainContext, Gson gson, SessionExpiredHandler sessionExpiredHandler) {
    // A null from the module method is turned into a NullPointerException here rather than
    // returned.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideFelicaLongTimeoutAuthenticatedRetrofit(server, client, ioScheduler, mainScheduler, mainContext, gson, sessionExpiredHandler));
  }
}
