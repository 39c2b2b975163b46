/*
 * Builds a CardreaderTmnPaymentWorkflowFactory for dependency injection, holding one Provider for
 * each of the workflow factory's eleven constructor arguments. The create method only stores these
 * providers, so nothing is resolved or built until get is called. Each call to get asks every
 * provider for its value and passes the values to newInstance, which calls the constructor
 * directly. Whether those values are shared or new on each call depends on how each provider is
 * bound. newInstance is also the route for callers that already hold all eleven values and need no
 * providers.
 */
package com.squareup.cdx.tmn;

import com.squareup.cardreader.felica.FelicaLongTimeoutService;
import com.squareup.cardreader.felica.FelicaMediumTimeoutService;
import com.squareup.cardreader.felica.FelicaShortTimeoutService;
import com.squareup.cardreaders.Cardreaders;
import com.squareup.cardreaders.StateLoggerFactory;
import com.squareup.cdx.analytics.EmoneyAnalyticsLogger;
import com.squareup.settings.server.Features;
import com.squareup.tmn.TmnTimings;
import com.squareup.tmn.miryo.MiryoWorkerDelayer;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardreaderTmnPaymentWorkflowFactory_Factory implements Factory<CardreaderTmnPaymentWorkflowFactory> {
  private final Provider<Cardreaders> cardreadersProvider;
  private final Provider<StateLoggerFactory> loggerFactoryProvider;
  private final Provider<TmnAudioPlayer> tmnAudioPlayerProvider;
  /**
   * Holds the short-timeout Felica service, which reaches the constructor as its felicaService
   * argument; the medium and long timeout services travel as separate arguments right after it.
   */
  private final Provider<FelicaShortTimeoutService> felicaServiceProvider;
  private final Provider<FelicaMediumTimeoutService> felicaMediumTimeoutServiceProvider;
  private final Provider<FelicaLongTimeoutService> felicaLongTimeoutServiceProvider;
  private final Provider<TmnTimings> tmnTimingsProvider;
  private final Provider<Features> featuresProvider;
  private final Provider<MiryoWorkerDelayer> miryoWorkerDelayerProvider;
  private final Provider<TmnTransactionIdGenerator> transactionIdGeneratorProvider;
  private final Provider<EmoneyAnalyticsLogger> emoneyAnalyticsLoggerProvider;

  public CardreaderTmnPaymentWorkflowFactory_Factory(Provider<Cardreaders> cardreadersProvider, Provider<StateLoggerFactory> loggerFactoryProvider, Provider<TmnAudioPlayer> tmnAudioPlayerProvider, Provider<FelicaShortTimeoutService> felicaServiceProvider, Provider<FelicaMediumTimeoutService> felicaMediumTimeoutServiceProvider, Provider<FelicaLongTimeoutService> felicaLongTimeoutServiceProvider, Provider<TmnTimings> tmnTimingsProvider, Provider<Features> featuresProvider, Provider<MiryoWorkerDelayer> miryoWorkerDelayerProvider, Provider<TmnTransactionIdGenerator> transactionIdGeneratorProvider, Provider<EmoneyAnalyticsLogger> emoneyAnalyticsLoggerProvider) {
    this.cardreadersProvider = cardreadersProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.tmnAudioPlayerProvider = tmnAudioPlayerProvider;
    this.felicaServiceProvider = felicaServiceProvider;
    this.felicaMediumTimeoutServiceProvider = felicaMediumTimeoutServiceProvider;
    this.felicaLongTimeoutServiceProvider = felicaLongTimeoutServiceProvider;
    this.tmnTimingsProvider = tmnTimingsProvider;
    this.featuresProvider = featuresProvider;
    this.miryoWorkerDelayerProvider = miryoWorkerDelayerProvider;
    this.transactionIdGeneratorProvider = transactionIdGeneratorProvider;
    this.emoneyAnalyticsLoggerProvider = emoneyAnalyticsLoggerProvider;
  }

  @Override
  public CardreaderTmnPaymentWorkflowFactory get() {
    // Resolves the providers in the constructor's parameter order, so if one provider throws, the
    // providers after it are never asked and no workflow factory is built.
    return newInstance(cardreadersProvider.get(), loggerFactoryProvider.get(), tmnAudioPlayerProvider.get(), felicaServiceProvider.get(), felicaMediumTimeoutServiceProvider.get(), felicaLongTimeoutServiceProvider.get(), tmnTimingsProvider.get(), featuresProvider.get(), miryoWorkerDelayerProvider.get(), transactionIdGeneratorProvider.get(), emoneyAnalyticsLoggerProvider.get());
  }

  /**
   * Stores the providers without calling any of them, which lets a provider's dependencies stay
   * unbuilt until the first get.
   */
  public static CardreaderTmnPaymentWorkflowFactory_Factory create(Provider<Cardreaders> cardreadersProvider, Provider<StateLoggerFactory> loggerFactoryProvider, Provider<TmnAudioPlayer> tmnAudioPlayerProvider, Provider<FelicaShortTimeoutService> felicaServiceProvider, Provider<FelicaMediumTimeoutService> felicaMediumTimeoutServiceProvider, Provider<FelicaLongTimeoutService> felicaLongTimeoutServiceProvider, Provider<TmnTimings> tmnTimingsProvider, Provider<Features> featuresProvider, Provider<MiryoWorkerDelayer> miryoWorkerDelayerProvider, Provider<TmnTransactionIdGenerator> transactionIdGeneratorProvider, Provider<EmoneyAnalyticsLogger> emoneyAnalyticsLoggerProvider) {
    return new CardreaderTmnPaymentWorkflowFactory_Factory(cardreadersProvider, loggerFactoryProvider, tmnAudioPlayerProvider, felicaServiceProvider, felicaMediumTimeoutServiceProvider, felicaLongTimeoutServiceProvider, tmnTimingsProvider, featuresProvider, miryoWorkerDelayerProvider, transactionIdGeneratorProvider, emoneyAnalyticsLoggerProvider);
  }

  /**
   * Skips providers entirely; the arguments must be given in the same order as the constructor's
   * parameters.
   */
  public static CardreaderTmnPaymentWorkflowFactory newInstance(Cardreaders cardreaders, StateLoggerFactory loggerFactory, TmnAudioPlayer tmnAudioPlayer, FelicaShortTimeoutService felicaService, FelicaMediumTimeoutService felicaMediumTimeoutService, FelicaLongTimeoutService felicaLongTimeoutService, TmnTimings tmnTimings, Features features, MiryoWorkerDelayer miryoWorkerDelayer, TmnTransactionIdGenerator transactionIdGenerator, EmoneyAnalyticsLogger emoneyAnalyticsLogger) {
    return new CardreaderTmnPaymentWorkflowFactory(cardreaders, loggerFactory, tmnAudioPlayer, felicaService, felicaMediumTimeoutService, felicaLongTimeoutService, tmnTimings, features, miryoWorkerDelayer, transactionIdGenerator, emoneyAnalyticsLogger);
  }
}
