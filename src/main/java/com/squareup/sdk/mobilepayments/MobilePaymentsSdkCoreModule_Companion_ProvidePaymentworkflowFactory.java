/*
 * Dagger factory with the widest set of inputs in this package: fifteen providers covering an
 * incoming InteractionWorkflow, the Cardreaders, the Environment, state logging, in-payment state,
 * Tmn audio, timings and transaction ids, three Felica timeout services, feature flags, a Miryo
 * worker delayer and two analytics loggers. get() resolves all of them and hands them, in
 * constructor order, to the module companion's providePaymentworkflow, which returns the
 * InteractionWorkflow bound for injection. The static method can be called without the factory and
 * rejects a null result.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.cardreader.felica.FelicaLongTimeoutService;
import com.squareup.cardreader.felica.FelicaMediumTimeoutService;
import com.squareup.cardreader.felica.FelicaShortTimeoutService;
import com.squareup.cardreaders.Cardreaders;
import com.squareup.cardreaders.StateLoggerFactory;
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger;
import com.squareup.cdx.analytics.EmoneyAnalyticsLogger;
import com.squareup.cdx.interactions.InteractionWorkflow;
import com.squareup.cdx.payment.V2InPaymentState;
import com.squareup.cdx.tmn.TmnAudioPlayer;
import com.squareup.cdx.tmn.TmnTransactionIdGenerator;
import com.squareup.sdk.mobilepayments.environment.Environment;
import com.squareup.settings.server.Features;
import com.squareup.tmn.TmnTimings;
import com.squareup.tmn.miryo.MiryoWorkerDelayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the interaction workflow on the environment's readers, else the hardware readers' one.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvidePaymentworkflowFactory implements Factory<InteractionWorkflow> {
  /**
   * Input of the same type this factory outputs; because get() calls it straight away, it must
   * lead to another binding, otherwise get() would call itself without end.
   */
  private final Provider<InteractionWorkflow> interactionWorkflowProvider;

  /**
   * The Cardreaders type is also an input to both CardreaderPayments factories in this package.
   */
  private final Provider<Cardreaders> cardreadersProvider;

  /**
   * The Environment is resolved on every get(), so the next call sees whatever its binding returns
   * then.
   */
  private final Provider<Environment> environmentProvider;

  private final Provider<StateLoggerFactory> stateLoggerFactoryProvider;

  private final Provider<V2InPaymentState> v2InPaymentStateProvider;

  private final Provider<TmnAudioPlayer> tmnAudioPlayerProvider;

  /**
   * The three timeout services are distinct types, so mixing up their order in the argument list
   * would not compile.
   */
  private final Provider<FelicaShortTimeoutService> felicaShortTimeoutServiceProvider;

  private final Provider<FelicaMediumTimeoutService> felicaMediumTimeoutServiceProvider;

  private final Provider<FelicaLongTimeoutService> felicaLongTimeoutServiceProvider;

  private final Provider<TmnTimings> tmnTimingsProvider;

  /**
   * Features is handed over as is; this factory reads no flag itself.
   */
  private final Provider<Features> featuresProvider;

  private final Provider<MiryoWorkerDelayer> miryoWorkerDelayerProvider;

  /**
   * The transaction id generator is supplied per call like the other inputs; this factory keeps no
   * id state of its own.
   */
  private final Provider<TmnTransactionIdGenerator> transactionIdGeneratorProvider;

  /**
   * The two analytics loggers are distinct types, so the compiler checks their order in the call.
   */
  private final Provider<EmoneyAnalyticsLogger> emoneyAnalyticsLoggerProvider;

  private final Provider<CardreaderAnalyticsLogger> cardreaderAnalyticsLoggerProvider;

  public MobilePaymentsSdkCoreModule_Companion_ProvidePaymentworkflowFactory(Provider<InteractionWorkflow> interactionWorkflowProvider, Provider<Cardreaders> cardreadersProvider, Provider<Environment> environmentProvider, Provider<StateLoggerFactory> stateLoggerFactoryProvider, Provider<V2InPaymentState> v2InPaymentStateProvider, Provider<TmnAudioPlayer> tmnAudioPlayerProvider, Provider<FelicaShortTimeoutService> felicaShortTimeoutServiceProvider, Provider<FelicaMediumTimeoutService> felicaMediumTimeoutServiceProvider, Provider<FelicaLongTimeoutService> felicaLongTimeoutServiceProvider, Provider<TmnTimings> tmnTimingsProvider, Provider<Features> featuresProvider, Provider<MiryoWorkerDelayer> miryoWorkerDelayerProvider, Provider<TmnTransactionIdGenerator> transactionIdGeneratorProvider, Provider<EmoneyAnalyticsLogger> emoneyAnalyticsLoggerProvider, Provider<CardreaderAnalyticsLogger> cardreaderAnalyticsLoggerProvider) {
    this.interactionWorkflowProvider = interactionWorkflowProvider;
    this.cardreadersProvider = cardreadersProvider;
    this.environmentProvider = environmentProvider;
    this.stateLoggerFactoryProvider = stateLoggerFactoryProvider;
    this.v2InPaymentStateProvider = v2InPaymentStateProvider;
    this.tmnAudioPlayerProvider = tmnAudioPlayerProvider;
    this.felicaShortTimeoutServiceProvider = felicaShortTimeoutServiceProvider;
    this.felicaMediumTimeoutServiceProvider = felicaMediumTimeoutServiceProvider;
    this.felicaLongTimeoutServiceProvider = felicaLongTimeoutServiceProvider;
    this.tmnTimingsProvider = tmnTimingsProvider;
    this.featuresProvider = featuresProvider;
    this.miryoWorkerDelayerProvider = miryoWorkerDelayerProvider;
    this.transactionIdGeneratorProvider = transactionIdGeneratorProvider;
    this.emoneyAnalyticsLoggerProvider = emoneyAnalyticsLoggerProvider;
    this.cardreaderAnalyticsLoggerProvider = cardreaderAnalyticsLoggerProvider;
  }

  @Override
  public InteractionWorkflow get() {
    // All fifteen get() calls run left to right before delegation, so every dependency, including
    // the Tmn and Felica services, is built on each call even when the module ends up using only
    // some of them. No result is stored.
    return providePaymentworkflow(interactionWorkflowProvider.get(), cardreadersProvider.get(), environmentProvider.get(), stateLoggerFactoryProvider.get(), v2InPaymentStateProvider.get(), tmnAudioPlayerProvider.get(), felicaShortTimeoutServiceProvider.get(), felicaMediumTimeoutServiceProvider.get(), felicaLongTimeoutServiceProvider.get(), tmnTimingsProvider.get(), featuresProvider.get(), miryoWorkerDelayerProvider.get(), transactionIdGeneratorProvider.get(), emoneyAnalyticsLoggerProvider.get(), cardreaderAnalyticsLoggerProvider.get());
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvidePaymentworkflowFactory create(Provider<InteractionWorkflow> interactionWorkflowProvider, Provider<Cardreaders> cardreadersProvider, Provider<Environment> environmentProvider, Provider<StateLoggerFactory> stateLoggerFactoryProvider, Provider<V2InPaymentState> v2InPaymentStateProvider, Provider<TmnAudioPlayer> tmnAudioPlayerProvider, Provider<FelicaShortTimeoutService> felicaShortTimeoutServiceProvider, Provider<FelicaMediumTimeoutService> felicaMediumTimeoutServiceProvider, Provider<FelicaLongTimeoutService> felicaLongTimeoutServiceProvider, Provider<TmnTimings> tmnTimingsProvider, Provider<Features> featuresProvider, Provider<MiryoWorkerDelayer> miryoWorkerDelayerProvider, Provider<TmnTransactionIdGenerator> transactionIdGeneratorProvider, Provider<EmoneyAnalyticsLogger> emoneyAnalyticsLoggerProvider, Provider<CardreaderAnalyticsLogger> cardreaderAnalyticsLoggerProvider) {
    // create() only stores the providers; no input value is built until get() is called.
    return new MobilePaymentsSdkCoreModule_Companion_ProvidePaymentworkflowFactory(interactionWorkflowProvider, cardreadersProvider, environmentProvider, stateLoggerFactoryProvider, v2InPaymentStateProvider, tmnAudioPlayerProvider, felicaShortTimeoutServiceProvider, felicaMediumTimeoutServiceProvider, felicaLongTimeoutServiceProvider, tmnTimingsProvider, featuresProvider, miryoWorkerDelayerProvider, transactionIdGeneratorProvider, emoneyAnalyticsLoggerProvider, cardreaderAnalyticsLoggerProvider);
  }

  public static InteractionWorkflow providePaymentworkflow(InteractionWorkflow interactionWorkflow, Cardreaders cardreaders, Environment environment, StateLoggerFactory stateLoggerFactory, V2InPaymentState v2InPaymentState, TmnAudioPlayer tmnAudioPlayer, FelicaShortTimeoutService felicaShortTimeoutService, FelicaMediumTimeoutService felicaMediumTimeoutService, FelicaLongTimeoutService felicaLongTimeoutService, TmnTimings tmnTimings, Features features, MiryoWorkerDelayer miryoWorkerDelayer, TmnTransactionIdGenerator transactionIdGenerator, EmoneyAnalyticsLogger emoneyAnalyticsLogger, CardreaderAnalyticsLogger cardreaderAnalyticsLogger) {
    // checkNotNullFromProvides raises a NullPointerException here if the module returns null, so
    // injection sites never see a null workflow.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.providePaymentworkflow(interactionWorkflow, cardreaders, environment, stateLoggerFactory, v2InPaymentState, tmnAudioPlayer, felicaShortTimeoutService, felicaMediumTimeoutService, felicaLongTimeoutService, tmnTimings, features, miryoWorkerDelayer, transactionIdGenerator, emoneyAnalyticsLogger, cardreaderAnalyticsLogger));
  }
}
