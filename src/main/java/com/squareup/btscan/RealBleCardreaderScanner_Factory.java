/*
 * Builds RealBleCardreaderScanner from seven providers. Six are resolved when get runs. The
 * Bluetooth LE scanner's provider is passed on as it is, so the scanner keeps the provider and
 * asks it for a scanner at each scan start instead of once at construction.
 */
package com.squareup.btscan;

import android.bluetooth.le.BluetoothLeScanner;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cdx.analytics.ConnectionAnalyticsLogger;
import com.squareup.logging.BtScanAnalytics;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealBleCardreaderScanner_Factory implements Factory<RealBleCardreaderScanner> {
  private final Provider<MainThread> mainThreadProvider;
  private final Provider<BluetoothUtils> bluetoothUtilsProvider;
  private final Provider<BleScanFilter> bleScanFilterProvider;
  /**
   * Kept as a provider and never resolved in get; see the fourth argument passed to newInstance.
   */
  private final Provider<BluetoothLeScanner> bluetoothLeScannerProvider;
  private final Provider<ThreadEnforcer> mainThreadEnforcerProvider;
  private final Provider<BtScanAnalytics> btScanAnalyticsProvider;
  private final Provider<ConnectionAnalyticsLogger> connectionAnalyticsLoggerProvider;

  /**
   * Private, so factories are made only through create; the providers are stored and none is
   * called here.
   */
  private RealBleCardreaderScanner_Factory(Provider<MainThread> mainThreadProvider, Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<BleScanFilter> bleScanFilterProvider, Provider<BluetoothLeScanner> bluetoothLeScannerProvider, Provider<ThreadEnforcer> mainThreadEnforcerProvider, Provider<BtScanAnalytics> btScanAnalyticsProvider, Provider<ConnectionAnalyticsLogger> connectionAnalyticsLoggerProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.bleScanFilterProvider = bleScanFilterProvider;
    this.bluetoothLeScannerProvider = bluetoothLeScannerProvider;
    this.mainThreadEnforcerProvider = mainThreadEnforcerProvider;
    this.btScanAnalyticsProvider = btScanAnalyticsProvider;
    this.connectionAnalyticsLoggerProvider = connectionAnalyticsLoggerProvider;
  }

  /**
   * Each call resolves six providers and builds a new scanner; this factory keeps no instance.
   */
  @Override
  public RealBleCardreaderScanner get() {
    // The fourth argument is bluetoothLeScannerProvider itself. Calling get on it here would fix
    // one scanner for the scanner object's whole life.
    return newInstance(mainThreadProvider.get(), bluetoothUtilsProvider.get(), bleScanFilterProvider.get(), bluetoothLeScannerProvider, mainThreadEnforcerProvider.get(), btScanAnalyticsProvider.get(), connectionAnalyticsLoggerProvider.get());
  }

  /**
   * Returns a new factory each call, since each factory holds its own providers.
   */
  public static RealBleCardreaderScanner_Factory create(Provider<MainThread> mainThreadProvider, Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<BleScanFilter> bleScanFilterProvider, Provider<BluetoothLeScanner> bluetoothLeScannerProvider, Provider<ThreadEnforcer> mainThreadEnforcerProvider, Provider<BtScanAnalytics> btScanAnalyticsProvider, Provider<ConnectionAnalyticsLogger> connectionAnalyticsLoggerProvider) {
    return new RealBleCardreaderScanner_Factory(mainThreadProvider, bluetoothUtilsProvider, bleScanFilterProvider, bluetoothLeScannerProvider, mainThreadEnforcerProvider, btScanAnalyticsProvider, connectionAnalyticsLoggerProvider);
  }

  /**
   * Builds a scanner from values already in hand; the LE scanner still comes in as a Provider.
   */
  public static RealBleCardreaderScanner newInstance(MainThread mainThread, BluetoothUtils bluetoothUtils, BleScanFilter bleScanFilter, Provider<BluetoothLeScanner> bluetoothLeScanner, ThreadEnforcer mainThreadEnforcer, BtScanAnalytics btScanAnalytics, ConnectionAnalyticsLogger connectionAnalyticsLogger) {
    return new RealBleCardreaderScanner(mainThread, bluetoothUtils, bleScanFilter, bluetoothLeScanner, mainThreadEnforcer, btScanAnalytics, connectionAnalyticsLogger);
  }
}
