/*
 * Dagger factory for the argument-free BleScanFilter. create() returns one shared factory, while
 * each get() builds a new filter, which holds no state.
 */
package com.squareup.btscan;

import dagger.internal.Factory;

public final class BleScanFilter_Factory implements Factory<BleScanFilter> {
  @Override
  public BleScanFilter get() {
    return newInstance();
  }

  public static BleScanFilter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BleScanFilter newInstance() {
    return new BleScanFilter();
  }

  private static final class InstanceHolder {
    static final BleScanFilter_Factory INSTANCE = new BleScanFilter_Factory();
  }
}
