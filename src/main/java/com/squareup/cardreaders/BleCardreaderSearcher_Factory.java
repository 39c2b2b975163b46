/*
 * Supplies BleCardreaderSearcher objects through a Dagger Factory. get() reads the scanner
 * provider and passes the value to newInstance(), which calls the constructor. create() wraps a
 * scanner provider.
 */
package com.squareup.cardreaders;

import com.squareup.btscan.BleCardreaderScanner;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BleCardreaderSearcher_Factory implements Factory<BleCardreaderSearcher> {
  private final Provider<BleCardreaderScanner> scannerProvider;

  private BleCardreaderSearcher_Factory(Provider<BleCardreaderScanner> scannerProvider) {
    this.scannerProvider = scannerProvider;
  }

  @Override
  public BleCardreaderSearcher get() {
    // Every call builds a new searcher, because newInstance() always calls the constructor.
    return newInstance(scannerProvider.get());
  }

  public static BleCardreaderSearcher_Factory create(Provider<BleCardreaderScanner> scannerProvider) {
    return new BleCardreaderSearcher_Factory(scannerProvider);
  }

  public static BleCardreaderSearcher newInstance(BleCardreaderScanner scanner) {
    return new BleCardreaderSearcher(scanner);
  }
}
