/*
 * Builds a Retrofit on request by passing a Server, an OkHttpClient, IO and main RxJava
 * Schedulers, a main CoroutineContext, a Gson and a SessionExpiredHandler to
 * MobilePaymentsSdkHttpModule.Companion.provideConnectOAuthenticatedRetrofit. Its shape matches
 * the API Retrofit factory; only the module function it calls differs, so which Server and client
 * end up in the result is decided by the providers the component wires in. The constructor and
 * create() only store providers. get() resolves them and goes through the static method, which
 * checks the result for null.
 */
package com.squareup.sdk.mobilepayments.server;

import com.google.gson.Gson;
import com.squareup.http.Server;
import com.squareup.server.SessionExpiredHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;
import javax.inject.Provider;
import kotlin.coroutines.CoroutineContext;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class MobilePaymentsSdkHttpModule_Companion_ProvideConnectOAuthenticatedRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Server> serverProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<CoroutineContext> mainContextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SessionExpiredHandler> sessionExpiredHandlerProvider;

  public MobilePaymentsSdkHttpModule_Companion_ProvideConnectOAuthenticatedRetrofitFactory(Provider<Server> serverProvider, Provider<OkHttpClient> clientProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider, Provider<CoroutineContext> mainContextProvider, Provider<Gson> gsonProvider, Provider<SessionExpiredHandler> sessionExpiredHandlerProvider) {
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
    // All seven providers are asked in parameter order each time, and no result is held in a
    // field, so the module function runs once per get().
    return provideConnectOAuthenticatedRetrofit(serverProvider.get(), clientProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get(), mainContextProvider.get(), gsonProvider.get(), sessionExpiredHandlerProvider.get());
  }

  public static MobilePaymentsSdkHttpModule_Companion_ProvideConnectOAuthenticatedRetrofitFactory create(Provider<Server> serverProvider, Provider<OkHttpClient> clientProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider, Provider<CoroutineContext> mainContextProvider, Provider<Gson> gsonProvider, Provider<SessionExpiredHandler> sessionExpiredHandlerProvider) {
    return new MobilePaymentsSdkHttpModule_Companion_ProvideConnectOAuthenticatedRetrofitFactory(serverProvider, clientProvider, ioSchedulerProvider, mainSchedulerProvider, mainContextProvider, gsonProvider, sessionExpiredHandlerProvider);
  }

  public static Retrofit provideConnectOAuthenticatedRetrofit(Server server, OkHttpClient client, Scheduler ioScheduler, Scheduler mainScheduler, CoroutineContext mainContext, Gson gson, SessionExpiredHandler sessionExpiredHandler) {
    // Throws a NullPointerException when the module function yields null, so a null Retrofit never
    // leaves this method.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkHttpModule.Companion.provideConnectOAuthenticatedRetrofit(server, client, ioScheduler, mainScheduler, mainContext, gson, sessionExpiredHandler));
  }
}
