/*
 * Builds a RealKeyProvisionCompatibilityChecker from providers of the blocked-device list, the
 * cached-report flag, the application and Gson. It reads all four on each get() and passes them to
 * the injected constructor. Building does not run onEnterScope, so no report is made or stored
 * until the checker enters a scope or compatibilityReport() is called.
 */
package com.squareup.cryptoattestation.compatibilitycheck;

import android.app.Application;
import com.google.gson.Gson;
import com.squareup.cryptoattestation.compatibilitycheck.featureflags.UseCachedCompatibilityReportFeatureFlag;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealKeyProvisionCompatibilityChecker_Factory implements Factory<RealKeyProvisionCompatibilityChecker> {
  private final Provider<BlockedDevicesProvider> blockedDevicesProviderProvider;

  private final Provider<UseCachedCompatibilityReportFeatureFlag> useCachedReportProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  public RealKeyProvisionCompatibilityChecker_Factory(Provider<BlockedDevicesProvider> blockedDevicesProviderProvider, Provider<UseCachedCompatibilityReportFeatureFlag> useCachedReportProvider, Provider<Application> applicationProvider, Provider<Gson> gsonProvider) {
    this.blockedDevicesProviderProvider = blockedDevicesProviderProvider;
    this.useCachedReportProvider = useCachedReportProvider;
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RealKeyProvisionCompatibilityChecker get() {
    // The argument order matches the constructor: blocked devices, flag, application, Gson.
    return newInstance(blockedDevicesProviderProvider.get(), useCachedReportProvider.get(), applicationProvider.get(), gsonProvider.get());
  }

  public static RealKeyProvisionCompatibilityChecker_Factory create(Provider<BlockedDevicesProvider> blockedDevicesProviderProvider, Provider<UseCachedCompatibilityReportFeatureFlag> useCachedReportProvider, Provider<Application> applicationProvider, Provider<Gson> gsonProvider) {
    return new RealKeyProvisionCompatibilityChecker_Factory(blockedDevicesProviderProvider, useCachedReportProvider, applicationProvider, gsonProvider);
  }

  /**
   * Builds from values already in hand. The checker only holds them, so the application's
   * preferences are not read until a report is asked for.
   */
  public static RealKeyProvisionCompatibilityChecker newInstance(BlockedDevicesProvider blockedDevicesProvider, UseCachedCompatibilityReportFeatureFlag useCachedReport, Application application, Gson gson) {
    return new RealKeyProvisionCompatibilityChecker(blockedDevicesProvider, useCachedReport, application, gson);
  }
}
