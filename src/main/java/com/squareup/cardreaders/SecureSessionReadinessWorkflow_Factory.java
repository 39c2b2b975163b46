/*
 * Assembles a SecureSessionReadinessWorkflow from two kinds of argument. Two come from Providers
 * stored at construction: the store-and-forward workflow factory and Features. Five per-reader
 * values are passed to get at call time. get reads both Providers on each call and forwards
 * everything to newInstance, which only calls the constructor.
 * SecureSessionReadinessWorkflow_Factory_Impl wraps this object so that callers reach get through
 * SecureSessionReadinessWorkflow.Factory.
 */
package com.squareup.cardreaders;

import com.squareup.cardreader.SingleCardreaderMessenger;
import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider;
import com.squareup.payment.outagemode.OutageModeMonitor;
import com.squareup.settings.server.Features;
import javax.inject.Provider;

public final class SecureSessionReadinessWorkflow_Factory {
  private final Provider<RealStoreAndForwardSecureSessionWorkflow.Factory> storeAndForwardSecureSessionWorkflowFactoryProvider;
  private final Provider<Features> featuresProvider;

  public SecureSessionReadinessWorkflow_Factory(Provider<RealStoreAndForwardSecureSessionWorkflow.Factory> storeAndForwardSecureSessionWorkflowFactoryProvider, Provider<Features> featuresProvider) {
    this.storeAndForwardSecureSessionWorkflowFactoryProvider = storeAndForwardSecureSessionWorkflowFactoryProvider;
    this.featuresProvider = featuresProvider;
  }

  /**
   * Both Providers are read afresh on every call, so whether readers share those two objects
   * depends on how the Providers are bound, not on this class.
   */
  public SecureSessionReadinessWorkflow get(SingleCardreaderMessenger messenger, SecureSessionWorkflow secureSessionWorkflow, CardreadersStoreAndForwardSettingsProvider storeAndForwardSettingsProvider, CardreaderFeatures cardreaderFeatures, OutageModeMonitor outageModeMonitor) {
    return newInstance(messenger, secureSessionWorkflow, storeAndForwardSettingsProvider, cardreaderFeatures, outageModeMonitor, storeAndForwardSecureSessionWorkflowFactoryProvider.get(), featuresProvider.get());
  }

  public static SecureSessionReadinessWorkflow_Factory create(Provider<RealStoreAndForwardSecureSessionWorkflow.Factory> storeAndForwardSecureSessionWorkflowFactoryProvider, Provider<Features> featuresProvider) {
    return new SecureSessionReadinessWorkflow_Factory(storeAndForwardSecureSessionWorkflowFactoryProvider, featuresProvider);
  }

  /**
   * Arguments follow the constructor's order: the five call-time values first, then the workflow
   * factory, then Features. A change to the constructor's parameters must be mirrored here and in
   * get.
   */
  public static SecureSessionReadinessWorkflow newInstance(SingleCardreaderMessenger messenger, SecureSessionWorkflow secureSessionWorkflow, CardreadersStoreAndForwardSettingsProvider storeAndForwardSettingsProvider, CardreaderFeatures cardreaderFeatures, OutageModeMonitor outageModeMonitor, RealStoreAndForwardSecureSessionWorkflow.Factory storeAndForwardSecureSessionWorkflowFactory, Features features) {
    return new SecureSessionReadinessWorkflow(messenger, secureSessionWorkflow, storeAndForwardSettingsProvider, cardreaderFeatures, outageModeMonitor, storeAndForwardSecureSessionWorkflowFactory, features);
  }
}
