/*
 * Supplies EcrBackendWorkflowFactory instances: each get asks its three providers, for the NFC
 * workflow factory, the audio player and the state logger factory, and passes the values to the
 * constructor in that order. create wraps given providers, and newInstance builds the product
 * straight from given values.
 */
package com.squareup.cardreaders;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EcrBackendWorkflowFactory_Factory implements Factory<EcrBackendWorkflowFactory> {
  private final Provider<EcrNfcCommWorkflowFactory> nfcCommWorkflowFactoryProvider;
  private final Provider<EcrAudioPlayer> audioPlayerProvider;
  private final Provider<StateLoggerFactory> loggerFactoryProvider;

  public EcrBackendWorkflowFactory_Factory(Provider<EcrNfcCommWorkflowFactory> nfcCommWorkflowFactoryProvider, Provider<EcrAudioPlayer> audioPlayerProvider, Provider<StateLoggerFactory> loggerFactoryProvider) {
    this.nfcCommWorkflowFactoryProvider = nfcCommWorkflowFactoryProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public EcrBackendWorkflowFactory get() {
    // Each get returns a new factory object; whether its parts are shared depends on how the
    // providers are bound.
    return newInstance(nfcCommWorkflowFactoryProvider.get(), audioPlayerProvider.get(), loggerFactoryProvider.get());
  }

  public static EcrBackendWorkflowFactory_Factory create(Provider<EcrNfcCommWorkflowFactory> nfcCommWorkflowFactoryProvider, Provider<EcrAudioPlayer> audioPlayerProvider, Provider<StateLoggerFactory> loggerFactoryProvider) {
    return new EcrBackendWorkflowFactory_Factory(nfcCommWorkflowFactoryProvider, audioPlayerProvider, loggerFactoryProvider);
  }

  public static EcrBackendWorkflowFactory newInstance(EcrNfcCommWorkflowFactory nfcCommWorkflowFactory, EcrAudioPlayer audioPlayer, StateLoggerFactory loggerFactory) {
    return new EcrBackendWorkflowFactory(nfcCommWorkflowFactory, audioPlayer, loggerFactory);
  }
}
