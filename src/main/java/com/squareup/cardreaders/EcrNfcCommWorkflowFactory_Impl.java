/*
 * Implements the assisted factory for EcrNfcCommWorkflow by handing each messenger to
 * EcrNfcCommWorkflow_Factory, which adds the injected parts.
 */
package com.squareup.cardreaders;

import com.squareup.cardreader.SingleCardreaderMessenger;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class EcrNfcCommWorkflowFactory_Impl implements EcrNfcCommWorkflowFactory {
  private final EcrNfcCommWorkflow_Factory delegateFactory;

  EcrNfcCommWorkflowFactory_Impl(EcrNfcCommWorkflow_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EcrNfcCommWorkflow create(SingleCardreaderMessenger messenger) {
    return delegateFactory.get(messenger);
  }

  /**
   * Both static methods wrap one new instance in an InstanceFactory, so the returned provider
   * gives that same object every time; they differ only in the Provider type they return.
   */
  public static javax.inject.Provider<EcrNfcCommWorkflowFactory> create(EcrNfcCommWorkflow_Factory delegateFactory) {
    return InstanceFactory.create(new EcrNfcCommWorkflowFactory_Impl(delegateFactory));
  }

  public static Provider<EcrNfcCommWorkflowFactory> createFactoryProvider(EcrNfcCommWorkflow_Factory delegateFactory) {
    return InstanceFactory.create(new EcrNfcCommWorkflowFactory_Impl(delegateFactory));
  }
}
