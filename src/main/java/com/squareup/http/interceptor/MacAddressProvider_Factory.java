/*
 * Dagger factory for MacAddressProvider: get resolves the WifiManager provider and passes the
 * value to newInstance, so each call builds a new provider object over the WifiManager returned
 * then.
 */
package com.squareup.http.interceptor;

import android.net.wifi.WifiManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MacAddressProvider_Factory implements Factory<MacAddressProvider> {
  /**
   * Resolved lazily, so the WifiManager is requested only when get runs.
   */
  private final Provider<WifiManager> wifiManagerProvider;

  public MacAddressProvider_Factory(Provider<WifiManager> wifiManagerProvider) {
    this.wifiManagerProvider = wifiManagerProvider;
  }

  @Override
  public MacAddressProvider get() {
    return newInstance(wifiManagerProvider.get());
  }

  public static MacAddressProvider_Factory create(Provider<WifiManager> wifiManagerProvider) {
    return new MacAddressProvider_Factory(wifiManagerProvider);
  }

  public static MacAddressProvider newInstance(WifiManager wifiManager) {
    return new MacAddressProvider(wifiManager);
  }
}
