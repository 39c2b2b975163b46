/*
 * Adapts CardreaderWorkflow_Factory to the CardreaderWorkflow.Factory interface. create() forwards
 * the identifier and init parameters to the delegate's get(). Each static method wraps one such
 * adapter in a provider that returns that same instance on every request.
 */
package com.squareup.cardreaders;

import dagger.internal.InstanceFactory;

public final class CardreaderWorkflow_Factory_Impl implements CardreaderWorkflow.Factory {
  private final CardreaderWorkflow_Factory delegateFactory;

  CardreaderWorkflow_Factory_Impl(CardreaderWorkflow_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CardreaderWorkflow create(CardreaderIdentifier cardreaderIdentifier, CardreaderInitParameters cardreaderInitParameters) {
    return delegateFactory.get(cardreaderIdentifier, cardreaderInitParameters);
  }

  public static javax.inject.Provider<CardreaderWorkflow.Factory> create(CardreaderWorkflow_Factory delegateFactory) {
    return InstanceFactory.create(new CardreaderWorkflow_Factory_Impl(delegateFactory));
  }

  /**
   * Gives the same adapter as the other static method, typed as Dagger's own Provider.
   */
  public static dagger.internal.Provider<CardreaderWorkflow.Factory> createFactoryProvider(CardreaderWorkflow_Factory delegateFactory) {
    return InstanceFactory.create(new CardreaderWorkflow_Factory_Impl(delegateFactory));
  }
}
