/*
 * Builds a RealCardreaderWorkflowRunnerFactory from a provider of the reader workflow factory;
 * every get asks the provider anew and passes its value to newInstance, so each call makes a new
 * runner factory.
 */
package com.squareup.cardreaders;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealCardreaderWorkflowRunnerFactory_Factory implements Factory<RealCardreaderWorkflowRunnerFactory> {
  private final Provider<CardreaderWorkflow.Factory> cardreaderWorkflowFactoryProvider;

  private RealCardreaderWorkflowRunnerFactory_Factory(Provider<CardreaderWorkflow.Factory> cardreaderWorkflowFactoryProvider) {
    this.cardreaderWorkflowFactoryProvider = cardreaderWorkflowFactoryProvider;
  }

  @Override
  public RealCardreaderWorkflowRunnerFactory get() {
    return newInstance(cardreaderWorkflowFactoryProvider.get());
  }

  /**
   * The provider is held, not read, until get is called.
   */
  public static RealCardreaderWorkflowRunnerFactory_Factory create(Provider<CardreaderWorkflow.Factory> cardreaderWorkflowFactoryProvider) {
    return new RealCardreaderWorkflowRunnerFactory_Factory(cardreaderWorkflowFactoryProvider);
  }

  public static RealCardreaderWorkflowRunnerFactory newInstance(CardreaderWorkflow.Factory cardreaderWorkflowFactory) {
    return new RealCardreaderWorkflowRunnerFactory(cardreaderWorkflowFactory);
  }
}
