/*
 * Dagger Factory for UserAgentProvider: it holds one provider per constructor parameter, and get()
 * queries all eight on each call and passes the results to newInstance in constructor order. With
 * id a, product version 1.2, device Pixel, locale en-US, bucket 7, version 3.0 and version code 42
 * on a real device, the built provider yields a/1.2 (Pixel; en-US; bucket 7) Version/3.0 Build/42.
 */
package com.squareup.http.useragent;

import com.squareup.util.PosBuild;
import dagger.internal.Factory;
import java.util.Locale;
import javax.inject.Provider;

public final class UserAgentProvider_Factory implements Factory<UserAgentProvider> {
  /**
   * Five of the eight providers share the type Provider<String>, so only their position tells them
   * apart.
   */
  private final Provider<String> userAgentIdProvider;

  private final Provider<String> versionNameProvider;

  private final Provider<String> productVersionNameProvider;

  private final Provider<String> readerSdkBucketBinIdProvider;

  private final Provider<EnvironmentDiscovery> environmentDiscoveryProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<String> deviceInformationProvider;

  private final Provider<PosBuild> posBuildProvider;

  /**
   * Arguments are stored by position; a caller that passes two String providers in the wrong order
   * still compiles.
   */
  public UserAgentProvider_Factory(Provider<String> userAgentIdProvider, Provider<String> versionNameProvider, Provider<String> productVersionNameProvider, Provider<String> readerSdkBucketBinIdProvider, Provider<EnvironmentDiscovery> environmentDiscoveryProvider, Provider<Locale> localeProvider, Provider<String> deviceInformationProvider, Provider<PosBuild> posBuildProvider) {
    this.userAgentIdProvider = userAgentIdProvider;
    this.versionNameProvider = versionNameProvider;
    this.productVersionNameProvider = productVersionNameProvider;
    this.readerSdkBucketBinIdProvider = readerSdkBucketBinIdProvider;
    this.environmentDiscoveryProvider = environmentDiscoveryProvider;
    this.localeProvider = localeProvider;
    this.deviceInformationProvider = deviceInformationProvider;
    this.posBuildProvider = posBuildProvider;
  }

  @Override
  public UserAgentProvider get() {
    // The order must match the constructor: swapping versionName and productVersionName would
    // still compile and would turn the example into a/3.0 (...) Version/1.2.
    return newInstance(userAgentIdProvider.get(), versionNameProvider.get(), productVersionNameProvider.get(), readerSdkBucketBinIdProvider.get(), environmentDiscoveryProvider.get(), localeProvider.get(), deviceInformationProvider.get(), posBuildProvider.get());
  }

  public static UserAgentProvider_Factory create(Provider<String> userAgentIdProvider, Provider<String> versionNameProvider, Provider<String> productVersionNameProvider, Provider<String> readerSdkBucketBinIdProvider, Provider<EnvironmentDiscovery> environmentDiscoveryProvider, Provider<Locale> localeProvider, Provider<String> deviceInformationProvider, Provider<PosBuild> posBuildProvider) {
    return new UserAgentProvider_Factory(userAgentIdProvider, versionNameProvider, productVersionNameProvider, readerSdkBucketBinIdProvider, environmentDiscoveryProvider, localeProvider, deviceInformationProvider, posBuildProvider);
  }

  /**
   * Builds directly from values in hand; the same positional rule for the five Strings applies.
   */
  public static UserAgentProvider newInstance(String userAgentId, String versionName, String productVersionName, String readerSdkBucketBinId, EnvironmentDiscovery environmentDiscovery, Locale locale, String deviceInformation, PosBuild posBuild) {
    return new UserAgentProvider(userAgentId, versionName, productVersionName, readerSdkBucketBinId, environmentDiscovery, locale, deviceInformation, posBuild);
  }
}
