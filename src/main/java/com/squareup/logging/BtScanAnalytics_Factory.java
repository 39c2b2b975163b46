/*
 * Builds BtScanAnalytics for Dagger from providers of Analytics, BluetoothUtils and Gson. None of
 * them is resolved while the factory is made. get() reads all three on each call and passes them
 * to newInstance, which returns a new BtScanAnalytics each time.
 */
package com.squareup.logging;

import com.google.gson.Gson;
import com.squareup.analytics.Analytics;
import com.squareup.cardreader.BluetoothUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BtScanAnalytics_Factory implements Factory<BtScanAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  private final Provider<Gson> gsonProvider;

  public BtScanAnalytics_Factory(Provider<Analytics> analyticsProvider, Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<Gson> gsonProvider) {
    this.analyticsProvider = analyticsProvider;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BtScanAnalytics get() {
    // Arguments are positional and follow the constructor's order: analytics, bluetoothUtils,
    // gson. Since the three types differ, a mismatch fails to compile rather than silently
    // swapping values.
    return newInstance(analyticsProvider.get(), bluetoothUtilsProvider.get(), gsonProvider.get());
  }

  public static BtScanAnalytics_Factory create(Provider<Analytics> analyticsProvider, Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<Gson> gsonProvider) {
    return new BtScanAnalytics_Factory(analyticsProvider, bluetoothUtilsProvider, gsonProvider);
  }

  public static BtScanAnalytics newInstance(Analytics analytics, BluetoothUtils bluetoothUtils, Gson gson) {
    return new BtScanAnalytics(analytics, bluetoothUtils, gson);
  }
}
