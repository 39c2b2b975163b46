/*
 * Builds CrashReportingLogger instances under Dagger's Factory contract from sixteen providers.
 * create wraps the providers in a factory without resolving any of them. get then resolves the
 * providers on each call and passes the values to newInstance, which calls the logger's
 * constructor. The two String providers for the Mortar scope hierarchy and the view hierarchy are
 * passed through unresolved, so when those strings are read is left to the logger.
 */
package com.squareup.log;

import android.app.Application;
import android.content.res.Resources;

import com.squareup.deviceid.DeviceIdProvider;
import com.squareup.firebase.versions.PlayServicesVersions;
import com.squareup.identifiers.AppIdentifiers;
import com.squareup.log.touch.ActivityTouchEventsInterceptor;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Device;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider per constructor argument and caches nothing, so each get builds a new logger
 * with freshly resolved values, unless a provider caches on its own.
 */
public final class CrashReportingLogger_Factory implements Factory<CrashReportingLogger> {
  private final Provider<Resources> resourcesProvider;

  /**
   * Handed to the logger as the provider itself rather than its value, so get never calls it.
   */
  private final Provider<String> mortarScopeHierarchyProvider;

  /**
   * Forwarded unresolved, the same way as mortarScopeHierarchyProvider.
   */
  private final Provider<String> viewHierarchyProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<String> installationIdProvider;

  private final Provider<String> userAgentProvider;

  /**
   * Boxed Long; get unboxes it into newInstance's long parameter, so a provider that returns null
   * makes get throw a NullPointerException.
   */
  private final Provider<Long> startUptimeMsProvider;

  private final Provider<DeviceIdProvider> deviceIdProvider;

  private final Provider<PlayServicesVersions> playServicesVersionsProvider;

  private final Provider<CrashReportingCountryCodeProvider> countryCodeProvider;

  private final Provider<CrashReportingMerchantTokenProvider> merchantTokenProvider;

  private final Provider<CrashReportingPersonTokenProvider> personTokenProvider;

  private final Provider<ActivityTouchEventsInterceptor>
      activityTouchEventsInterceptorProvider;

  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  private final Provider<AppIdentifiers> appIdentifiersProvider;

  /**
   * Four String providers share one type, so only argument position tells them apart here;
   * swapping two would still compile but would hand the logger the wrong string.
   */
  public CrashReportingLogger_Factory(Provider<Resources> resourcesProvider,
      Provider<String> mortarScopeHierarchyProvider, Provider<String> viewHierarchyProvider,
      Provider<Device> deviceProvider, Provider<Application> applicationProvider,
      Provider<String> installationIdProvider, Provider<String> userAgentProvider,
      Provider<Long> startUptimeMsProvider, Provider<DeviceIdProvider> deviceIdProvider,
      Provider<PlayServicesVersions> playServicesVersionsProvider,
      Provider<CrashReportingCountryCodeProvider> countryCodeProvider,
      Provider<CrashReportingMerchantTokenProvider> merchantTokenProvider,
      Provider<CrashReportingPersonTokenProvider> personTokenProvider,
      Provider<ActivityTouchEventsInterceptor> activityTouchEventsInterceptorProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    this.resourcesProvider = resourcesProvider;
    this.mortarScopeHierarchyProvider = mortarScopeHierarchyProvider;
    this.viewHierarchyProvider = viewHierarchyProvider;
    this.deviceProvider = deviceProvider;
    this.applicationProvider = applicationProvider;
    this.installationIdProvider = installationIdProvider;
    this.userAgentProvider = userAgentProvider;
    this.startUptimeMsProvider = startUptimeMsProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.playServicesVersionsProvider = playServicesVersionsProvider;
    this.countryCodeProvider = countryCodeProvider;
    this.merchantTokenProvider = merchantTokenProvider;
    this.personTokenProvider = personTokenProvider;
    this.activityTouchEventsInterceptorProvider = activityTouchEventsInterceptorProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
    this.appIdentifiersProvider = appIdentifiersProvider;
  }

  @Override
  public CrashReportingLogger get() {
    // Resolves every provider except the two hierarchy ones, left to right in argument order; an
    // exception from any provider propagates and no logger is built.
    return newInstance(resourcesProvider.get(), mortarScopeHierarchyProvider, viewHierarchyProvider,
        deviceProvider.get(), applicationProvider.get(), installationIdProvider.get(),
        userAgentProvider.get(), startUptimeMsProvider.get(), deviceIdProvider.get(),
        playServicesVersionsProvider.get(), countryCodeProvider.get(), merchantTokenProvider.get(),
        personTokenProvider.get(), activityTouchEventsInterceptorProvider.get(),
        threadEnforcerProvider.get(), appIdentifiersProvider.get());
  }

  /**
   * Static entry point used to build the factory; it only stores the providers, so nothing is
   * resolved or constructed until get is called.
   */
  public static CrashReportingLogger_Factory create(Provider<Resources> resourcesProvider,
      Provider<String> mortarScopeHierarchyProvider, Provider<String> viewHierarchyProvider,
      Provider<Device> deviceProvider, Provider<Application> applicationProvider,
      Provider<String> installationIdProvider, Provider<String> userAgentProvider,
      Provider<Long> startUptimeMsProvider, Provider<DeviceIdProvider> deviceIdProvider,
      Provider<PlayServicesVersions> playServicesVersionsProvider,
      Provider<CrashReportingCountryCodeProvider> countryCodeProvider,
      Provider<CrashReportingMerchantTokenProvider> merchantTokenProvider,
      Provider<CrashReportingPersonTokenProvider> personTokenProvider,
      Provider<ActivityTouchEventsInterceptor> activityTouchEventsInterceptorProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<AppIdentifiers> appIdentifiersProvider) {
    return new CrashReportingLogger_Factory(resourcesProvider, mortarScopeHierarchyProvider,
        viewHierarchyProvider, deviceProvider, applicationProvider, installationIdProvider,
        userAgentProvider, startUptimeMsProvider, deviceIdProvider, playServicesVersionsProvider,
        countryCodeProvider, merchantTokenProvider, personTokenProvider,
        activityTouchEventsInterceptorProvider, threadEnforcerProvider, appIdentifiersProvider);
  }

  /**
   * Builds a logger from values that are already resolved, apart from the two hierarchy providers,
   * for callers that have the values at hand instead of providers.
   */
  public static CrashReportingLogger newInstance(Resources resources,
      Provider<String> mortarScopeHierarchyProvider, Provider<String> viewHierarchyProvider,
      Device device, Application application, String installationId, String userAgent,
      long startUptimeMs, DeviceIdProvider deviceIdProvider,
      PlayServicesVersions playServicesVersions,
      CrashReportingCountryCodeProvider countryCodeProvider,
      CrashReportingMerchantTokenProvider merchantTokenProvider,
      CrashReportingPersonTokenProvider personTokenProvider,
      ActivityTouchEventsInterceptor activityTouchEventsInterceptor,
      ThreadEnforcer threadEnforcer, AppIdentifiers appIdentifiers) {
    // Arguments reach the constructor in the same order they arrive, so any change to that
    // constructor's parameter list must be mirrored here, in get and in create.
    return new CrashReportingLogger(resources, mortarScopeHierarchyProvider, viewHierarchyProvider,
        device, application, installationId, userAgent, startUptimeMs, deviceIdProvider,
        playServicesVersions, countryCodeProvider, merchantTokenProvider, personTokenProvider,
        activityTouchEventsInterceptor, threadEnforcer, appIdentifiers);
  }
}
