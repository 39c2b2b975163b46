/*
 * Assembles RealPaymentManager for Dagger from twenty providers. They cover Android context and
 * resources, card reader payments and readers, location, clock-skew and connectivity monitoring,
 * login status, feature flags, store-and-forward and outage-mode state, an ECR preference and the
 * offline payment queue. The providers are held unchanged until get(), which resolves all twenty
 * in a single newInstance call and returns a newly constructed manager. The constructor, create()
 * and newInstance all list the same dependencies in the same order, so any change to the
 * RealPaymentManager constructor has to be mirrored in each of them and in the get() argument
 * list.
 */
package com.squareup.sdk.mobilepayments.payment.manager;

import android.app.Application;
import android.content.res.Resources;

import com.squareup.cardreaders.Cardreaders;
import com.squareup.cdx.payment.CardreaderPayments;
import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.core.location.monitors.ContinuousLocationMonitor;
import com.squareup.payment.outagemode.OutageModeMonitor;
import com.squareup.sdk.mobilepayments.authorization.ClockSkewDetector;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider;
import com.squareup.sdk.mobilepayments.payment.OfflinePaymentQueue;
import com.squareup.sdk.mobilepayments.shared.MerchantFeatureFlagProvider;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate;
import com.squareup.sdk.mobilepayments.shared.android.MessagePoster;
import com.squareup.settings.server.Features;
import com.squareup.util.Unique;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

import shadow.com.f2prateek.rx.preferences2.Preference;

public final class RealPaymentManager_Factory implements Factory<RealPaymentManager> {
  private final Provider<MessagePoster> messagePosterProvider;

  /**
   * Only this provider's position ties its String to applicationId. The type gives no check, so a
   * different String provider passed in this slot would be accepted silently.
   */
  private final Provider<String> applicationIdProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<CardreaderPayments> cardreaderPaymentsProvider;

  private final Provider<Cardreaders> cardreadersProvider;

  private final Provider<ContinuousLocationMonitor> locationMonitorProvider;

  private final Provider<ClockSkewDetector> clockSkewDetectorProvider;

  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  /**
   * Named authHolderProvider but typed as a provider of MobilePaymentsSdkLoggedInStatusProvider.
   * The value it yields reaches the manager as the authHolder argument.
   */
  private final Provider<MobilePaymentsSdkLoggedInStatusProvider> authHolderProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<Resources> resProvider;

  private final Provider<Unique> uniqueProvider;

  /**
   * Locale is resolved through a provider like every other dependency, so defaultLocale is
   * whatever the binding returns at the moment get() runs. This factory does not read it again
   * afterwards.
   */
  private final Provider<Locale> defaultLocaleProvider;

  private final Provider<Features> featuresProvider;

  /**
   * Yields the nested AppDelegate.AppDelegateLocator type, so the manager receives the locator
   * rather than an AppDelegate.
   */
  private final Provider<AppDelegate.AppDelegateLocator> locatorProvider;

  private final Provider<CardreadersStoreAndForwardSettingsProvider> storeAndForwardSettingsProvider;

  private final Provider<OutageModeMonitor> outageModeMonitorProvider;

  /**
   * A Provider wrapping a MerchantFeatureFlagProvider. Its get() returns the flag provider object,
   * not any single flag value.
   */
  private final Provider<MerchantFeatureFlagProvider> merchantFeatureFlagProvider;

  /**
   * Yields the Preference object itself rather than a Boolean. The manager therefore receives a
   * handle it can read later, not a value fixed when it was built.
   */
  private final Provider<Preference<Boolean>> ecrEnabledProvider;

  /**
   * The offline queue is requested through the OfflinePaymentQueue type, so the manager gets
   * whichever implementation is bound to that type.
   */
  private final Provider<OfflinePaymentQueue> offlinePaymentQueueProvider;

  public RealPaymentManager_Factory(
      Provider<MessagePoster> messagePosterProvider, Provider<String> applicationIdProvider,
      Provider<Application> applicationProvider,
      Provider<CardreaderPayments> cardreaderPaymentsProvider,
      Provider<Cardreaders> cardreadersProvider,
      Provider<ContinuousLocationMonitor> locationMonitorProvider,
      Provider<ClockSkewDetector> clockSkewDetectorProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<MobilePaymentsSdkLoggedInStatusProvider> authHolderProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<Resources> resProvider,
      Provider<Unique> uniqueProvider, Provider<Locale> defaultLocaleProvider,
      Provider<Features> featuresProvider, Provider<AppDelegate.AppDelegateLocator> locatorProvider,
      Provider<CardreadersStoreAndForwardSettingsProvider> storeAndForwardSettingsProvider,
      Provider<OutageModeMonitor> outageModeMonitorProvider,
      Provider<MerchantFeatureFlagProvider> merchantFeatureFlagProvider,
      Provider<Preference<Boolean>> ecrEnabledProvider,
      Provider<OfflinePaymentQueue> offlinePaymentQueueProvider) {
    this.messagePosterProvider = messagePosterProvider;
    this.applicationIdProvider = applicationIdProvider;
    this.applicationProvider = applicationProvider;
    this.cardreaderPaymentsProvider = cardreaderPaymentsProvider;
    this.cardreadersProvider = cardreadersProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.clockSkewDetectorProvider = clockSkewDetectorProvider;
    this.analyticsProvider = analyticsProvider;
    this.authHolderProvider = authHolderProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.resProvider = resProvider;
    this.uniqueProvider = uniqueProvider;
    this.defaultLocaleProvider = defaultLocaleProvider;
    this.featuresProvider = featuresProvider;
    this.locatorProvider = locatorProvider;
    this.storeAndForwardSettingsProvider = storeAndForwardSettingsProvider;
    this.outageModeMonitorProvider = outageModeMonitorProvider;
    this.merchantFeatureFlagProvider = merchantFeatureFlagProvider;
    this.ecrEnabledProvider = ecrEnabledProvider;
    this.offlinePaymentQueueProvider = offlinePaymentQueueProvider;
  }

  @Override
  public RealPaymentManager get() {
    // Calls all twenty providers from left to right, once each per call. An exception from any
    // provider stops the sequence, leaving the later providers uncalled and no manager created.
    // Each call returns a new RealPaymentManager, since the factory keeps nothing between calls.
    return newInstance(messagePosterProvider.get(), applicationIdProvider.get(), applicationProvider.get(), cardreaderPaymentsProvider.get(), cardreadersProvider.get(), locationMonitorProvider.get(), clockSkewDetectorProvider.get(), analyticsProvider.get(), authHolderProvider.get(), connectivityMonitorProvider.get(), resProvider.get(), uniqueProvider.get(), defaultLocaleProvider.get(), featuresProvider.get(), locatorProvider.get(), storeAndForwardSettingsProvider.get(), outageModeMonitorProvider.get(), merchantFeatureFlagProvider.get(), ecrEnabledProvider.get(), offlinePaymentQueueProvider.get());
  }

  /**
   * Equivalent to calling the constructor: it only stores the providers and resolves none of them,
   * so no dependency is created until get() runs.
   */
  public static RealPaymentManager_Factory create(
      Provider<MessagePoster> messagePosterProvider, Provider<String> applicationIdProvider,
      Provider<Application> applicationProvider,
      Provider<CardreaderPayments> cardreaderPaymentsProvider,
      Provider<Cardreaders> cardreadersProvider,
      Provider<ContinuousLocationMonitor> locationMonitorProvider,
      Provider<ClockSkewDetector> clockSkewDetectorProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<MobilePaymentsSdkLoggedInStatusProvider> authHolderProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<Resources> resProvider,
      Provider<Unique> uniqueProvider, Provider<Locale> defaultLocaleProvider,
      Provider<Features> featuresProvider, Provider<AppDelegate.AppDelegateLocator> locatorProvider,
      Provider<CardreadersStoreAndForwardSettingsProvider> storeAndForwardSettingsProvider,
      Provider<OutageModeMonitor> outageModeMonitorProvider,
      Provider<MerchantFeatureFlagProvider> merchantFeatureFlagProvider,
      Provider<Preference<Boolean>> ecrEnabledProvider,
      Provider<OfflinePaymentQueue> offlinePaymentQueueProvider) {
    return new RealPaymentManager_Factory(messagePosterProvider, applicationIdProvider, applicationProvider, cardreaderPaymentsProvider, cardreadersProvider, locationMonitorProvider, clockSkewDetectorProvider, analyticsProvider, authHolderProvider, connectivityMonitorProvider, resProvider, uniqueProvider, defaultLocaleProvider, featuresProvider, locatorProvider, storeAndForwardSettingsProvider, outageModeMonitorProvider, merchantFeatureFlagProvider, ecrEnabledProvider, offlinePaymentQueueProvider);
  }

  /**
   * Builds a manager straight from already-resolved values, bypassing providers. Callers must
   * supply the values in this exact order, and since applicationId is a plain String, any String
   * is accepted in that slot.
   */
  public static RealPaymentManager newInstance(MessagePoster messagePoster, String applicationId,
      Application application, CardreaderPayments cardreaderPayments, Cardreaders cardreaders,
      ContinuousLocationMonitor locationMonitor, ClockSkewDetector clockSkewDetector,
      MobilePaymentsSdkAnalytics analytics, MobilePaymentsSdkLoggedInStatusProvider authHolder,
      ConnectivityMonitor connectivityMonitor, Resources res, Unique unique, Locale defaultLocale,
      Features features, AppDelegate.AppDelegateLocator locator,
      CardreadersStoreAndForwardSettingsProvider storeAndForwardSettings,
      OutageModeMonitor outageModeMonitor,
      MerchantFeatureFlagProvider merchantFeatureFlagProvider, Preference<Boolean> ecrEnabled,
      OfflinePaymentQueue offlinePaymentQueue) {
    return new RealPaymentManager(messagePoster, applicationId, application, cardreaderPayments, cardreaders, locationMonitor, clockSkewDetector, analytics, authHolder, connectivityMonitor, res, unique, defaultLocale, features, locator, storeAndForwardSettings, outageModeMonitor, merchantFeatureFlagProvider, ecrEnabled, offlinePaymentQueue);
  }
}
