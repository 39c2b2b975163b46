/*
 * Dagger members injector for the settings activity. It holds one Provider per injected field,
 * including the base activity's AppServiceProvider. injectMembers fetches each provider's value at
 * that moment and writes it straight into the activity's fields. The static per-field inject
 * methods let other injectors set single fields, the same way this class uses the base activity's
 * injector.
 */
package com.squareup.sdk.mobilepayments.settings;

import com.squareup.mortar.AppServiceProvider;
import com.squareup.sdk.mobilepayments.marketui.RealSdkViewEnvironmentBuilder;
import com.squareup.sdk.mobilepayments.shared.android.MobilePaymentsSdkBaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Fills the settings activity: first its base activity's field, then its own. */
public final class MobilePaymentsSdkSettingsActivity_MembersInjector implements MembersInjector<MobilePaymentsSdkSettingsActivity> {
  /**
   * This provider feeds the base class's field, which is set through the base injector rather than
   * by this class.
   */
  private final Provider<AppServiceProvider> appServiceProviderProvider;

  private final Provider<RealSdkViewEnvironmentBuilder> sdkViewEnvironmentBuilderProvider;

  private final Provider<SettingsWorkflowRunner> settingsRunnerProvider;

  private final Provider<SettingsActivityController> activityControllerProvider;

  /**
   * The providers are stored without being called, so no dependency is created until injectMembers
   * runs.
   */
  public MobilePaymentsSdkSettingsActivity_MembersInjector(
      Provider<AppServiceProvider> appServiceProviderProvider,
      Provider<RealSdkViewEnvironmentBuilder> sdkViewEnvironmentBuilderProvider,
      Provider<SettingsWorkflowRunner> settingsRunnerProvider,
      Provider<SettingsActivityController> activityControllerProvider) {
    this.appServiceProviderProvider = appServiceProviderProvider;
    this.sdkViewEnvironmentBuilderProvider = sdkViewEnvironmentBuilderProvider;
    this.settingsRunnerProvider = settingsRunnerProvider;
    this.activityControllerProvider = activityControllerProvider;
  }

  public static MembersInjector<MobilePaymentsSdkSettingsActivity> create(
      Provider<AppServiceProvider> appServiceProviderProvider,
      Provider<RealSdkViewEnvironmentBuilder> sdkViewEnvironmentBuilderProvider,
      Provider<SettingsWorkflowRunner> settingsRunnerProvider,
      Provider<SettingsActivityController> activityControllerProvider) {
    return new MobilePaymentsSdkSettingsActivity_MembersInjector(appServiceProviderProvider, sdkViewEnvironmentBuilderProvider, settingsRunnerProvider, activityControllerProvider);
  }

  @Override
  public void injectMembers(MobilePaymentsSdkSettingsActivity instance) {
    // The base type's field is set first, through the static method on its own injector, before
    // this class's three fields.
    MobilePaymentsSdkBaseActivity_MembersInjector.injectAppServiceProvider(instance, appServiceProviderProvider.get());
    injectSdkViewEnvironmentBuilder(instance, sdkViewEnvironmentBuilderProvider.get());
    injectSettingsRunner(instance, settingsRunnerProvider.get());
    injectActivityController(instance, activityControllerProvider.get());
  }

  public static void injectSdkViewEnvironmentBuilder(MobilePaymentsSdkSettingsActivity instance,
      RealSdkViewEnvironmentBuilder sdkViewEnvironmentBuilder) {
    // A direct field write. It works because a public Kotlin lateinit property exposes its backing
    // field to Java.
    instance.sdkViewEnvironmentBuilder = sdkViewEnvironmentBuilder;
  }

  public static void injectSettingsRunner(MobilePaymentsSdkSettingsActivity instance,
      SettingsWorkflowRunner settingsRunner) {
    instance.settingsRunner = settingsRunner;
  }

  public static void injectActivityController(MobilePaymentsSdkSettingsActivity instance,
      SettingsActivityController activityController) {
    instance.activityController = activityController;
  }
}
