/*
 * Builds a SecureSessionWorkflowFactory for Dagger from ten injected Providers. Together they
 * cover the secure-session service, retry requests, logging, feature flags, scheduling, time,
 * connectivity and the ECR initialization state stream. The Providers are stored at construction
 * and read only when get runs, each once per call. Their values go straight to newInstance in the
 * constructor's order. Nothing is cached, so each get returns a new SecureSessionWorkflowFactory.
 */
package com.squareup.cardreaders;

import com.squareup.cardreader.SecureSessionService;
import com.squareup.cardreaders.logging.CardreadersEventLogger;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.posencryption.HieroglyphKeyWorkflow;
import com.squareup.settings.server.Features;
import com.squareup.util.Clock;
import dagger.internal.Factory;
import io.reactivex.Scheduler;
import javax.inject.Provider;

public final class SecureSessionWorkflowFactory_Factory implements Factory<SecureSessionWorkflowFactory> {
  /**
   * The ten Provider fields match the constructor parameters one for one. None of them is read
   * until get runs, so a binding that cannot be built fails at the first get rather than when this
   * factory is created.
   */
  private final Provider<HieroglyphKeyWorkflow> hieroglyphKeyWorkflowProvider;
  private final Provider<SecureSessionService> secureSessionServiceProvider;
  private final Provider<SecureSessionRetryRequests> secureSessionRetryRequestsProvider;
  private final Provider<StateLoggerFactory> loggerFactoryProvider;
  private final Provider<CardreadersEventLogger> cardreadersEventLoggerProvider;
  private final Provider<Features> featuresProvider;
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;
  private final Provider<EcrInitializationStateStream> ecrInitializationStateStreamProvider;

  /**
   * Only stores the Providers and calls none of them, so creating this factory builds no
   * dependency.
   */
  public SecureSessionWorkflowFactory_Factory(Provider<HieroglyphKeyWorkflow> hieroglyphKeyWorkflowProvider, Provider<SecureSessionService> secureSessionServiceProvider, Provider<SecureSessionRetryRequests> secureSessionRetryRequestsProvider, Provider<StateLoggerFactory> loggerFactoryProvider, Provider<CardreadersEventLogger> cardreadersEventLoggerProvider, Provider<Features> featuresProvider, Provider<Scheduler> mainSchedulerProvider, Provider<Clock> clockProvider, Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<EcrInitializationStateStream> ecrInitializationStateStreamProvider) {
    this.hieroglyphKeyWorkflowProvider = hieroglyphKeyWorkflowProvider;
    this.secureSessionServiceProvider = secureSessionServiceProvider;
    this.secureSessionRetryRequestsProvider = secureSessionRetryRequestsProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.cardreadersEventLoggerProvider = cardreadersEventLoggerProvider;
    this.featuresProvider = featuresProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.clockProvider = clockProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.ecrInitializationStateStreamProvider = ecrInitializationStateStreamProvider;
  }

  @Override
  public SecureSessionWorkflowFactory get() {
    // Each Provider's get runs on every call, in the order listed. If one of them throws,
    // construction stops and the exception reaches the caller.
    return newInstance(hieroglyphKeyWorkflowProvider.get(), secureSessionServiceProvider.get(), secureSessionRetryRequestsProvider.get(), loggerFactoryProvider.get(), cardreadersEventLoggerProvider.get(), featuresProvider.get(), mainSchedulerProvider.get(), clockProvider.get(), connectivityMonitorProvider.get(), ecrInitializationStateStreamProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same ten Providers in the same order.
   */
  public static SecureSessionWorkflowFactory_Factory create(Provider<HieroglyphKeyWorkflow> hieroglyphKeyWorkflowProvider, Provider<SecureSessionService> secureSessionServiceProvider, Provider<SecureSessionRetryRequests> secureSessionRetryRequestsProvider, Provider<StateLoggerFactory> loggerFactoryProvider, Provider<CardreadersEventLogger> cardreadersEventLoggerProvider, Provider<Features> featuresProvider, Provider<Scheduler> mainSchedulerProvider, Provider<Clock> clockProvider, Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<EcrInitializationStateStream> ecrInitializationStateStreamProvider) {
    return new SecureSessionWorkflowFactory_Factory(hieroglyphKeyWorkflowProvider, secureSessionServiceProvider, secureSessionRetryRequestsProvider, loggerFactoryProvider, cardreadersEventLoggerProvider, featuresProvider, mainSchedulerProvider, clockProvider, connectivityMonitorProvider, ecrInitializationStateStreamProvider);
  }

  /**
   * Takes already-resolved values instead of Providers and calls the constructor directly. A new
   * or reordered constructor parameter must be changed here, in get and in create together.
   */
  public static SecureSessionWorkflowFactory newInstance(HieroglyphKeyWorkflow hieroglyphKeyWorkflow, SecureSessionService secureSessionService, SecureSessionRetryRequests secureSessionRetryRequests, StateLoggerFactory loggerFactory, CardreadersEventLogger cardreadersEventLogger, Features features, Scheduler mainScheduler, Clock clock, ConnectivityMonitor connectivityMonitor, EcrInitializationStateStream ecrInitializationStateStream) {
    return new SecureSessionWorkflowFactory(hieroglyphKeyWorkflow, secureSessionService, secureSessionRetryRequests, loggerFactory, cardreadersEventLogger, features, mainScheduler, clock, connectivityMonitor, ecrInitializationStateStream);
  }
}
