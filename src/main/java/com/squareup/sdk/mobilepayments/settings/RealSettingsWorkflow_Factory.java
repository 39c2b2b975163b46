/*
 * Builds a RealSettingsWorkflow from six dependencies: a product version name String, the
 * logged-in status provider, the ReaderManager, the Cardreaders instance, an Environment and the
 * SDK analytics. The providers are stored unchanged at construction and resolved only in get(),
 * which passes the six values to newInstance in constructor order. newInstance can also be called
 * directly with objects that are already built.
 */
package com.squareup.sdk.mobilepayments.settings;

import com.squareup.cardreaders.Cardreaders;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider;
import com.squareup.sdk.mobilepayments.cardreader.ReaderManager;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealSettingsWorkflow_Factory implements Factory<RealSettingsWorkflow> {
  /**
   * A plain String provider. The factory does not check or format the value, so whatever the graph
   * binds here reaches the workflow as its product version name.
   */
  private final Provider<String> productVersionNameProvider;

  private final Provider<MobilePaymentsSdkLoggedInStatusProvider> authHolderProvider;

  private final Provider<ReaderManager> readerManagerProvider;

  /**
   * Separate from readerManagerProvider above: this one yields a Cardreaders object, which
   * newInstance receives under the parameter name cardreaderManager.
   */
  private final Provider<Cardreaders> cardreaderManagerProvider;

  private final Provider<Environment> environmentProvider;

  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  public RealSettingsWorkflow_Factory(Provider<String> productVersionNameProvider,
      Provider<MobilePaymentsSdkLoggedInStatusProvider> authHolderProvider,
      Provider<ReaderManager> readerManagerProvider,
      Provider<Cardreaders> cardreaderManagerProvider,
      Provider<Environment> environmentProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    this.productVersionNameProvider = productVersionNameProvider;
    this.authHolderProvider = authHolderProvider;
    this.readerManagerProvider = readerManagerProvider;
    this.cardreaderManagerProvider = cardreaderManagerProvider;
    this.environmentProvider = environmentProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RealSettingsWorkflow get() {
    // Each call resolves all six providers from left to right and constructs a new workflow, so a
    // provider that builds on demand is invoked once per call here.
    return newInstance(productVersionNameProvider.get(), authHolderProvider.get(), readerManagerProvider.get(), cardreaderManagerProvider.get(), environmentProvider.get(), analyticsProvider.get());
  }

  public static RealSettingsWorkflow_Factory create(
      Provider<String> productVersionNameProvider,
      Provider<MobilePaymentsSdkLoggedInStatusProvider> authHolderProvider,
      Provider<ReaderManager> readerManagerProvider,
      Provider<Cardreaders> cardreaderManagerProvider,
      Provider<Environment> environmentProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    return new RealSettingsWorkflow_Factory(productVersionNameProvider, authHolderProvider, readerManagerProvider, cardreaderManagerProvider, environmentProvider, analyticsProvider);
  }

  public static RealSettingsWorkflow newInstance(String productVersionName,
      MobilePaymentsSdkLoggedInStatusProvider authHolder, ReaderManager readerManager,
      Cardreaders cardreaderManager, Environment environment,
      MobilePaymentsSdkAnalytics analytics) {
    return new RealSettingsWorkflow(productVersionName, authHolder, readerManager, cardreaderManager, environment, analytics);
  }
}
