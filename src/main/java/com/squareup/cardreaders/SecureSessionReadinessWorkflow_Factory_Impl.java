/*
 * Implements SecureSessionReadinessWorkflow.Factory by handing each create call, with its five
 * per-reader arguments, to a SecureSessionReadinessWorkflow_Factory, which adds the injected
 * dependencies. Both static methods wrap one Impl in Dagger's InstanceFactory, so the Provider
 * they return gives back that same Impl on every get.
 */
package com.squareup.cardreaders;

import com.squareup.cardreader.SingleCardreaderMessenger;
import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider;
import com.squareup.payment.outagemode.OutageModeMonitor;
import com.squareup.settings.server.Features;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class SecureSessionReadinessWorkflow_Factory_Impl implements SecureSessionReadinessWorkflow.Factory {
  private final SecureSessionReadinessWorkflow_Factory delegateFactory;

  /**
   * Package-private, so outside this package an instance can only be obtained through the static
   * methods.
   */
  SecureSessionReadinessWorkflow_Factory_Impl(SecureSessionReadinessWorkflow_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SecureSessionReadinessWorkflow create(SingleCardreaderMessenger messenger, SecureSessionWorkflow secureSessionWorkflow, CardreadersStoreAndForwardSettingsProvider storeAndForwardSettingsProvider, CardreaderFeatures cardreaderFeatures, OutageModeMonitor outageModeMonitor) {
    return delegateFactory.get(messenger, secureSessionWorkflow, storeAndForwardSettingsProvider, cardreaderFeatures, outageModeMonitor);
  }

  /**
   * Returns the javax.inject Provider type. createFactoryProvider below builds the same thing,
   * typed as Dagger's own Provider.
   */
  public static javax.inject.Provider<SecureSessionReadinessWorkflow.Factory> create(SecureSessionReadinessWorkflow_Factory delegateFactory) {
    return InstanceFactory.create(new SecureSessionReadinessWorkflow_Factory_Impl(delegateFactory));
  }

  public static Provider<SecureSessionReadinessWorkflow.Factory> createFactoryProvider(SecureSessionReadinessWorkflow_Factory delegateFactory) {
    return InstanceFactory.create(new SecureSessionReadinessWorkflow_Factory_Impl(delegateFactory));
  }
}
