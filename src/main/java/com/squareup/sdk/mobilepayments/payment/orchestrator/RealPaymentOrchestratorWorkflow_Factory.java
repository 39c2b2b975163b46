/*
 * Builds RealPaymentOrchestratorWorkflow for dagger from seven providers, one per constructor
 * parameter and in the constructor's order. create stores the providers, get takes one value from
 * each and passes them to newInstance, which calls the constructor. The providers hand out
 * concrete Real types, which go where the workflow's constructor asks for their interfaces.
 */
package com.squareup.sdk.mobilepayments.payment.orchestrator;

import com.squareup.connectivity.RealConnectivityMonitor;
import com.squareup.sdk.mobilepayments.payment.offline.OfflineUiHelper;
import com.squareup.sdk.mobilepayments.payment.offline.RealNetworkAndSystemHealthMonitor;
import com.squareup.sdk.mobilepayments.payment.offline.RealOfflinePaymentEligibilityChecker;
import com.squareup.sdk.mobilepayments.payment.offline.RealStorePaymentOfflineWorkflow;
import com.squareup.sdk.mobilepayments.payment.ui.RealPaymentUiWorkflow;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers only, never a workflow, so what each get returns depends on the providers and on
 * how the factory is bound.
 */
public final class RealPaymentOrchestratorWorkflow_Factory implements Factory<RealPaymentOrchestratorWorkflow> {
  /**
   * Supplies the payment UI child workflow, typed as its Real implementation.
   */
  private final Provider<RealPaymentUiWorkflow> paymentUiWorkflowProvider;

  private final Provider<RealStorePaymentOfflineWorkflow> storePaymentOfflineWorkflowProvider;

  private final Provider<RealNetworkAndSystemHealthMonitor> networkAndSystemHealthMonitorProvider;

  private final Provider<RealOfflinePaymentEligibilityChecker> offlinePaymentEligibilityCheckerProvider;

  private final Provider<OfflineUiHelper> offlineUiHelperProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<RealConnectivityMonitor> connectivityMonitorProvider;

  /**
   * Keeps each provider unread; nothing is built until get is called.
   */
  public RealPaymentOrchestratorWorkflow_Factory(
      Provider<RealPaymentUiWorkflow> paymentUiWorkflowProvider,
      Provider<RealStorePaymentOfflineWorkflow> storePaymentOfflineWorkflowProvider,
      Provider<RealNetworkAndSystemHealthMonitor> networkAndSystemHealthMonitorProvider,
      Provider<RealOfflinePaymentEligibilityChecker> offlinePaymentEligibilityCheckerProvider,
      Provider<OfflineUiHelper> offlineUiHelperProvider, Provider<Features> featuresProvider,
      Provider<RealConnectivityMonitor> connectivityMonitorProvider) {
    this.paymentUiWorkflowProvider = paymentUiWorkflowProvider;
    this.storePaymentOfflineWorkflowProvider = storePaymentOfflineWorkflowProvider;
    this.networkAndSystemHealthMonitorProvider = networkAndSystemHealthMonitorProvider;
    this.offlinePaymentEligibilityCheckerProvider = offlinePaymentEligibilityCheckerProvider;
    this.offlineUiHelperProvider = offlineUiHelperProvider;
    this.featuresProvider = featuresProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
  }

  /**
   * Each call builds a new workflow and calls get on every provider once, in constructor order.
   */
  @Override
  public RealPaymentOrchestratorWorkflow get() {
    return newInstance(paymentUiWorkflowProvider.get(), storePaymentOfflineWorkflowProvider.get(), networkAndSystemHealthMonitorProvider.get(), offlinePaymentEligibilityCheckerProvider.get(), offlineUiHelperProvider.get(), featuresProvider.get(), connectivityMonitorProvider.get());
  }

  /**
   * Same as calling the constructor; it adds no checks on the providers.
   */
  public static RealPaymentOrchestratorWorkflow_Factory create(
      Provider<RealPaymentUiWorkflow> paymentUiWorkflowProvider,
      Provider<RealStorePaymentOfflineWorkflow> storePaymentOfflineWorkflowProvider,
      Provider<RealNetworkAndSystemHealthMonitor> networkAndSystemHealthMonitorProvider,
      Provider<RealOfflinePaymentEligibilityChecker> offlinePaymentEligibilityCheckerProvider,
      Provider<OfflineUiHelper> offlineUiHelperProvider, Provider<Features> featuresProvider,
      Provider<RealConnectivityMonitor> connectivityMonitorProvider) {
    return new RealPaymentOrchestratorWorkflow_Factory(paymentUiWorkflowProvider, storePaymentOfflineWorkflowProvider, networkAndSystemHealthMonitorProvider, offlinePaymentEligibilityCheckerProvider, offlineUiHelperProvider, featuresProvider, connectivityMonitorProvider);
  }

  /**
   * Calls the workflow's constructor directly, so it can also build a workflow from ready
   * instances without any providers.
   */
  public static RealPaymentOrchestratorWorkflow newInstance(RealPaymentUiWorkflow paymentUiWorkflow,
      RealStorePaymentOfflineWorkflow storePaymentOfflineWorkflow,
      RealNetworkAndSystemHealthMonitor networkAndSystemHealthMonitor,
      RealOfflinePaymentEligibilityChecker offlinePaymentEligibilityChecker,
      OfflineUiHelper offlineUiHelper, Features features,
      RealConnectivityMonitor connectivityMonitor) {
    return new RealPaymentOrchestratorWorkflow(paymentUiWorkflow, storePaymentOfflineWorkflow, networkAndSystemHealthMonitor, offlinePaymentEligibilityChecker, offlineUiHelper, features, connectivityMonitor);
  }
}
