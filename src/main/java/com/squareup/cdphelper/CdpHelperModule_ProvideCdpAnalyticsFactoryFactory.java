/*
 * Dagger's factory for CdpHelperModule.provideCdpAnalyticsFactory: it holds one Provider per
 * module parameter. Each get() resolves them and calls the module, so every call builds a new
 * RealCdpAnalyticsFactory. The locale and in-memory SQL driver providers are handed over
 * unresolved, because the module takes Provider types for them; the other nineteen are resolved
 * with get() first. The static provideCdpAnalyticsFactory is the one place that calls the module.
 */
package com.squareup.cdphelper;

import android.app.Application;
import com.squareup.cdp.messages.CdpMessage;
import com.squareup.common.persistence.LogDriverSqlDriver;
import com.squareup.deviceid.DeviceIdProvider;
import com.squareup.environment.EnvironmentResolver;
import com.squareup.identifiers.AppIdentifiers;
import com.squareup.logdriver.LogObserver;
import com.squareup.logdriver.featureflags.LogdriverFeatureFlagsProvider;
import com.squareup.logdriver.filtering.LogFilterPolicy;
import com.squareup.settings.server.Features;
import com.squareup.util.PosBuild;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Locale;
import java.util.Optional;
import javax.inject.Provider;
import kotlin.coroutines.CoroutineContext;
import okhttp3.OkHttpClient;
import shadow.com.f2prateek.rx.preferences2.Preference;

public final class CdpHelperModule_ProvideCdpAnalyticsFactoryFactory implements Factory<RealCdpAnalyticsFactory> {
  /**
   * The fields follow the module's parameter order, and get() passes them in that order to the
   * matching parameters.
   */
  private final Provider<Application> applicationProvider;

  /**
   * One of three Provider<String> fields, with productVersionNameProvider and
   * applicationIdProvider; the compiler cannot tell them apart, so swapping any two in the
   * constructor or in get() would silently pass the wrong string.
   */
  private final Provider<String> installationIdProvider;

  /**
   * Resolved on each get(); the module then asks the result for the device id.
   */
  private final Provider<DeviceIdProvider> deviceIdProviderProvider;

  private final Provider<AppIdentifiers> appIdentifiersProvider;

  private final Provider<String> productVersionNameProvider;

  /**
   * Holds a boxed Integer; see the static provide method for what a null does.
   */
  private final Provider<Integer> productVersionCodeProvider;

  private final Provider<String> applicationIdProvider;

  private final Provider<PosBuild> posBuildProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Passed on as the Provider itself, so get() resolves no locale.
   */
  private final Provider<Locale> localeProvider;

  private final Provider<Preference<String>> onboardRedirectSettingsProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<LogdriverFeatureFlagsProvider> logdriverFeatureFlagsProviderProvider;

  private final Provider<EnvironmentResolver> environmentResolverProvider;

  /**
   * The resolved policy is passed on unchanged and ends up in the base config.
   */
  private final Provider<LogFilterPolicy<CdpMessage>> eventFilterPolicyProvider;

  /**
   * Same type as sqlInMemoryDriverProvider; only position tells the file driver from the in-memory
   * one, and the in-memory one is passed on unresolved.
   */
  private final Provider<LogDriverSqlDriver> sqlFileDriverProvider;

  private final Provider<LogDriverSqlDriver> sqlInMemoryDriverProvider;

  /**
   * Same type as computationContextProvider, so swapping the two would compile and put the
   * computation context where the IO context belongs.
   */
  private final Provider<CoroutineContext> ioContextProvider;

  private final Provider<CoroutineContext> computationContextProvider;

  private final Provider<LogObserver<CdpMessage>> logObserverProvider;

  /**
   * An empty Optional is accepted; the module turns it into null.
   */
  private final Provider<Optional<Boolean>> isSuperPosProvider;

  /**
   * Takes the providers in the module's parameter order; create calls this with the same
   * arguments.
   */
  public CdpHelperModule_ProvideCdpAnalyticsFactoryFactory(Provider<Application> applicationProvider, Provider<String> installationIdProvider, Provider<DeviceIdProvider> deviceIdProviderProvider, Provider<AppIdentifiers> appIdentifiersProvider, Provider<String> productVersionNameProvider, Provider<Integer> productVersionCodeProvider, Provider<String> applicationIdProvider, Provider<PosBuild> posBuildProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Locale> localeProvider, Provider<Preference<String>> onboardRedirectSettingsProvider, Provider<Features> featuresProvider, Provider<LogdriverFeatureFlagsProvider> logdriverFeatureFlagsProviderProvider, Provider<EnvironmentResolver> environmentResolverProvider, Provider<LogFilterPolicy<CdpMessage>> eventFilterPolicyProvider, Provider<LogDriverSqlDriver> sqlFileDriverProvider, Provider<LogDriverSqlDriver> sqlInMemoryDriverProvider, Provider<CoroutineContext> ioContextProvider, Provider<CoroutineContext> computationContextProvider, Provider<LogObserver<CdpMessage>> logObserverProvider, Provider<Optional<Boolean>> isSuperPosProvider) {
    this.applicationProvider = applicationProvider;
    this.installationIdProvider = installationIdProvider;
    this.deviceIdProviderProvider = deviceIdProviderProvider;
    this.appIdentifiersProvider = appIdentifiersProvider;
    this.productVersionNameProvider = productVersionNameProvider;
    this.productVersionCodeProvider = productVersionCodeProvider;
    this.applicationIdProvider = applicationIdProvider;
    this.posBuildProvider = posBuildProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.localeProvider = localeProvider;
    this.onboardRedirectSettingsProvider = onboardRedirectSettingsProvider;
    this.featuresProvider = featuresProvider;
    this.logdriverFeatureFlagsProviderProvider = logdriverFeatureFlagsProviderProvider;
    this.environmentResolverProvider = environmentResolverProvider;
    this.eventFilterPolicyProvider = eventFilterPolicyProvider;
    this.sqlFileDriverProvider = sqlFileDriverProvider;
    this.sqlInMemoryDriverProvider = sqlInMemoryDriverProvider;
    this.ioContextProvider = ioContextProvider;
    this.computationContextProvider = computationContextProvider;
    this.logObserverProvider = logObserverProvider;
    this.isSuperPosProvider = isSuperPosProvider;
  }

  @Override
  public RealCdpAnalyticsFactory get() {
    // Resolves the providers left to right in argument order on every call, with no caching, so
    // each call also reads a fresh device id through the module.
    return provideCdpAnalyticsFactory(applicationProvider.get(), installationIdProvider.get(), deviceIdProviderProvider.get(), appIdentifiersProvider.get(), productVersionNameProvider.get(), productVersionCodeProvider.get(), applicationIdProvider.get(), posBuildProvider.get(), okHttpClientProvider.get(), localeProvider, onboardRedirectSettingsProvider.get(), featuresProvider.get(), logdriverFeatureFlagsProviderProvider.get(), environmentResolverProvider.get(), eventFilterPolicyProvider.get(), sqlFileDriverProvider.get(), sqlInMemoryDriverProvider, ioContextProvider.get(), computationContextProvider.get(), logObserverProvider.get(), isSuperPosProvider.get());
  }

  /**
   * Returns a new factory around the given providers; nothing is resolved until get().
   */
  public static CdpHelperModule_ProvideCdpAnalyticsFactoryFactory create(Provider<Application> applicationProvider, Provider<String> installationIdProvider, Provider<DeviceIdProvider> deviceIdProviderProvider, Provider<AppIdentifiers> appIdentifiersProvider, Provider<String> productVersionNameProvider, Provider<Integer> productVersionCodeProvider, Provider<String> applicationIdProvider, Provider<PosBuild> posBuildProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Locale> localeProvider, Provider<Preference<String>> onboardRedirectSettingsProvider, Provider<Features> featuresProvider, Provider<LogdriverFeatureFlagsProvider> logdriverFeatureFlagsProviderProvider, Provider<EnvironmentResolver> environmentResolverProvider, Provider<LogFilterPolicy<CdpMessage>> eventFilterPolicyProvider, Provider<LogDriverSqlDriver> sqlFileDriverProvider, Provider<LogDriverSqlDriver> sqlInMemoryDriverProvider, Provider<CoroutineContext> ioContextProvider, Provider<CoroutineContext> computationContextProvider, Provider<LogObserver<CdpMessage>> logObserverProvider, Provider<Optional<Boolean>> isSuperPosProvider) {
    return new CdpHelperModule_ProvideCdpAnalyticsFactoryFactory(applicationProvider, installationIdProvider, deviceIdProviderProvider, appIdentifiersProvider, productVersionNameProvider, productVersionCodeProvider, applicationIdProvider, posBuildProvider, okHttpClientProvider, localeProvider, onboardRedirectSettingsProvider, featuresProvider, logdriverFeatureFlagsProviderProvider, environmentResolverProvider, eventFilterPolicyProvider, sqlFileDriverProvider, sqlInMemoryDriverProvider, ioContextProvider, computationContextProvider, logObserverProvider, isSuperPosProvider);
  }

  /**
   * Builds the analytics factory from values already resolved, so callers holding them need no
   * factory instance; a null productVersionCode throws NullPointerException when it is unboxed for
   * the module's Int parameter.
   */
  public static RealCdpAnalyticsFactory provideCdpAnalyticsFactory(Application application, String installationId, DeviceIdProvider deviceIdProvider, AppIdentifiers appIdentifiers, String productVersionName, Integer productVersionCode, String applicationId, PosBuild posBuild, OkHttpClient okHttpClient, Provider<Locale> locale, Preference<String> onboardRedirectSettings, Features features, LogdriverFeatureFlagsProvider logdriverFeatureFlagsProvider, EnvironmentResolver environmentResolver, LogFilterPolicy<CdpMessage> eventFilterPolicy, LogDriverSqlDriver sqlFileDriver, Provider<LogDriverSqlDriver> sqlInMemoryDriver, CoroutineContext ioContext, CoroutineContext computationContext, LogObserver<CdpMessage> logObserver, Optional<Boolean> isSuperPos) {
    // Dagger's check throws NullPointerException if the module ever returns null.
    return Preconditions.checkNotNullFromProvides(CdpHelperModule.INSTANCE.provideCdpAnalyticsFactory(application, installationId, deviceIdProvider, appIdentifiers, productVersionName, productVersionCode, applicationId, posBuild, okHttpClient, locale, onboardRedirectSettings, features, logdriverFeatureFlagsProvider, environmentResolver, eventFilterPolicy, sqlFileDriver, sqlInMemoryDriver, ioContext, computationContext, logObserver, isSuperPos));
  }
}
