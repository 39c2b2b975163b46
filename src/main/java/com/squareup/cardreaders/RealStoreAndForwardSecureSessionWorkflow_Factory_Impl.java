/*
 * Implements the workflow's @AssistedFactory interface by forwarding create() to the generated
 * factory's get(). Both static methods wrap one new Impl in an InstanceFactory, so a provider from
 * either returns that same Impl on every get().
 */
package com.squareup.cardreaders;

import com.squareup.cardreader.SingleCardreaderMessenger;
import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.payment.outagemode.OutageModeMonitor;
import com.squareup.util.Clock;
import com.squareup.util.PosBuild;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class RealStoreAndForwardSecureSessionWorkflow_Factory_Impl implements RealStoreAndForwardSecureSessionWorkflow.Factory {
  private final RealStoreAndForwardSecureSessionWorkflow_Factory delegateFactory;

  /**
   * The constructor is package-private, so classes outside this package reach an Impl only through
   * the static methods.
   */
  RealStoreAndForwardSecureSessionWorkflow_Factory_Impl(RealStoreAndForwardSecureSessionWorkflow_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RealStoreAndForwardSecureSessionWorkflow create(SingleCardreaderMessenger messenger, CardreadersStoreAndForwardSettingsProvider storeAndForwardSettingsProvider, OutageModeMonitor outageModeMonitor) {
    return delegateFactory.get(messenger, storeAndForwardSettingsProvider, outageModeMonitor);
  }

  public static javax.inject.Provider<RealStoreAndForwardSecureSessionWorkflow.Factory> create(RealStoreAndForwardSecureSessionWorkflow_Factory delegateFactory) {
    return InstanceFactory.create(new RealStoreAndForwardSecureSessionWorkflow_Factory_Impl(delegateFactory));
  }

  /**
   * Same as create() above, but typed as dagger.internal.Provider instead of
   * javax.inject.Provider. Each call makes a separate Impl.
   */
  public static Provider<RealStoreAndForwardSecureSessionWorkflow.Factory> createFactoryProvider(RealStoreAndForwardSecureSessionWorkflow_Factory delegateFactory) {
    return InstanceFactory.create(new RealStoreAndForwardSecureSessionWorkflow_Factory_Impl(delegateFactory));
  }
}
