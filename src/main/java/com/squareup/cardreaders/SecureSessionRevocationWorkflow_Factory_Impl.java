/*
 * Implements SecureSessionRevocationWorkflow.Factory by passing each create call's messenger and
 * logger to a SecureSessionRevocationWorkflow_Factory, which adds the keystore factory. Both
 * static methods wrap one Impl in InstanceFactory, so every get on the returned Provider yields
 * that same Impl.
 */
package com.squareup.cardreaders;

import com.squareup.cardreader.SingleCardreaderMessenger;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class SecureSessionRevocationWorkflow_Factory_Impl implements SecureSessionRevocationWorkflow.Factory {
  private final SecureSessionRevocationWorkflow_Factory delegateFactory;

  SecureSessionRevocationWorkflow_Factory_Impl(SecureSessionRevocationWorkflow_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SecureSessionRevocationWorkflow create(SingleCardreaderMessenger messenger, StateLogger logger) {
    return delegateFactory.get(messenger, logger);
  }

  public static javax.inject.Provider<SecureSessionRevocationWorkflow.Factory> create(SecureSessionRevocationWorkflow_Factory delegateFactory) {
    return InstanceFactory.create(new SecureSessionRevocationWorkflow_Factory_Impl(delegateFactory));
  }

  /**
   * Gives the same result as create above, but typed as Dagger's internal Provider instead of
   * javax.inject's.
   */
  public static Provider<SecureSessionRevocationWorkflow.Factory> createFactoryProvider(SecureSessionRevocationWorkflow_Factory delegateFactory) {
    return InstanceFactory.create(new SecureSessionRevocationWorkflow_Factory_Impl(delegateFactory));
  }
}
