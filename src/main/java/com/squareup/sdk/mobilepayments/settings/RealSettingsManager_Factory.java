/*
 * Dagger's factory for RealSettingsManager. It keeps one Provider per constructor argument. On get
 * it calls each provider once, in constructor order, and passes the values to newInstance. The
 * public constructor and create build the same factory. newInstance is the plain constructor call,
 * which a component that already holds the values can use directly.
 */
package com.squareup.sdk.mobilepayments.settings;

import android.app.Application;
import android.content.res.Resources;

import com.squareup.sdk.mobilepayments.account.status.NumericFeatures;
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider;
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a RealSettingsManager built from the application, the app delegate's locator, the
 * resources, the version name, the environment, both feature sets and the login status.
 */
public final class RealSettingsManager_Factory implements Factory<RealSettingsManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppDelegate.AppDelegateLocator> locatorProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Bound as a plain String with no qualifier, so whichever String binding the graph holds becomes
   * the version name.
   */
  private final Provider<String> productVersionNameProvider;

  private final Provider<Environment> environmentProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<NumericFeatures> numericFeaturesProvider;

  private final Provider<MobilePaymentsSdkLoggedInStatusProvider> authHolderProvider;

  /**
   * Storing providers instead of values defers building each dependency until get is called.
   */
  public RealSettingsManager_Factory(Provider<Application> applicationProvider,
      Provider<AppDelegate.AppDelegateLocator> locatorProvider,
      Provider<Resources> resourcesProvider, Provider<String> productVersionNameProvider,
      Provider<Environment> environmentProvider, Provider<Features> featuresProvider,
      Provider<NumericFeatures> numericFeaturesProvider,
      Provider<MobilePaymentsSdkLoggedInStatusProvider> authHolderProvider) {
    this.applicationProvider = applicationProvider;
    this.locatorProvider = locatorProvider;
    this.resourcesProvider = resourcesProvider;
    this.productVersionNameProvider = productVersionNameProvider;
    this.environmentProvider = environmentProvider;
    this.featuresProvider = featuresProvider;
    this.numericFeaturesProvider = numericFeaturesProvider;
    this.authHolderProvider = authHolderProvider;
  }

  @Override
  public RealSettingsManager get() {
    // Each call builds a new manager. A single instance per app scope comes from the @SingleIn
    // scoping that the component applies around this factory, not from the factory itself.
    return newInstance(applicationProvider.get(), locatorProvider.get(), resourcesProvider.get(), productVersionNameProvider.get(), environmentProvider.get(), featuresProvider.get(), numericFeaturesProvider.get(), authHolderProvider.get());
  }

  public static RealSettingsManager_Factory create(Provider<Application> applicationProvider,
      Provider<AppDelegate.AppDelegateLocator> locatorProvider,
      Provider<Resources> resourcesProvider, Provider<String> productVersionNameProvider,
      Provider<Environment> environmentProvider, Provider<Features> featuresProvider,
      Provider<NumericFeatures> numericFeaturesProvider,
      Provider<MobilePaymentsSdkLoggedInStatusProvider> authHolderProvider) {
    return new RealSettingsManager_Factory(applicationProvider, locatorProvider, resourcesProvider, productVersionNameProvider, environmentProvider, featuresProvider, numericFeaturesProvider, authHolderProvider);
  }

  /**
   * The argument order mirrors the Kotlin constructor, so any change to the constructor's
   * parameters changes this signature too.
   */
  public static RealSettingsManager newInstance(Application application,
      AppDelegate.AppDelegateLocator locator, Resources resources, String productVersionName,
      Environment environment, Features features, NumericFeatures numericFeatures,
      MobilePaymentsSdkLoggedInStatusProvider authHolder) {
    return new RealSettingsManager(application, locator, resources, productVersionName, environment, features, numericFeatures, authHolder);
  }
}
