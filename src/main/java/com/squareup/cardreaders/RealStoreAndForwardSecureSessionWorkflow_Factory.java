/*
 * Assisted-injection factory for RealStoreAndForwardSecureSessionWorkflow. It keeps providers for
 * the four injected dependencies, while get() takes the three assisted values on each call and
 * builds a new workflow from both. It is not a Dagger Factory, because get() needs arguments.
 * RealStoreAndForwardSecureSessionWorkflow_Factory_Impl wraps it to serve the workflow's Factory
 * interface.
 */
package com.squareup.cardreaders;

import com.squareup.cardreader.SingleCardreaderMessenger;
import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.payment.outagemode.OutageModeMonitor;
import com.squareup.util.Clock;
import com.squareup.util.PosBuild;
import javax.inject.Provider;

public final class RealStoreAndForwardSecureSessionWorkflow_Factory {
  private final Provider<SecureSessionKeystoreFactory> keystoreFactoryProvider;
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<PosBuild> posBuildProvider;

  public RealStoreAndForwardSecureSessionWorkflow_Factory(Provider<SecureSessionKeystoreFactory> keystoreFactoryProvider, Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<Clock> clockProvider, Provider<PosBuild> posBuildProvider) {
    this.keystoreFactoryProvider = keystoreFactoryProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.clockProvider = clockProvider;
    this.posBuildProvider = posBuildProvider;
  }

  /**
   * The injected providers are asked again on every call, so each workflow gets whatever they
   * yield at that moment. The assisted values are passed through unchanged.
   */
  public RealStoreAndForwardSecureSessionWorkflow get(SingleCardreaderMessenger messenger, CardreadersStoreAndForwardSettingsProvider storeAndForwardSettingsProvider, OutageModeMonitor outageModeMonitor) {
    return newInstance(messenger, storeAndForwardSettingsProvider, outageModeMonitor, keystoreFactoryProvider.get(), connectivityMonitorProvider.get(), clockProvider.get(), posBuildProvider.get());
  }

  public static RealStoreAndForwardSecureSessionWorkflow_Factory create(Provider<SecureSessionKeystoreFactory> keystoreFactoryProvider, Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<Clock> clockProvider, Provider<PosBuild> posBuildProvider) {
    return new RealStoreAndForwardSecureSessionWorkflow_Factory(keystoreFactoryProvider, connectivityMonitorProvider, clockProvider, posBuildProvider);
  }

  /**
   * The assisted values come first and the injected ones after, matching the workflow's
   * constructor order. Keep both in step.
   */
  public static RealStoreAndForwardSecureSessionWorkflow newInstance(SingleCardreaderMessenger messenger, CardreadersStoreAndForwardSettingsProvider storeAndForwardSettingsProvider, OutageModeMonitor outageModeMonitor, SecureSessionKeystoreFactory keystoreFactory, ConnectivityMonitor connectivityMonitor, Clock clock, PosBuild posBuild) {
    return new RealStoreAndForwardSecureSessionWorkflow(messenger, storeAndForwardSettingsProvider, outageModeMonitor, keystoreFactory, connectivityMonitor, clock, posBuild);
  }
}
