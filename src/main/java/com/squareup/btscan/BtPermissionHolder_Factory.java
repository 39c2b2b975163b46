/*
 * Builds BtPermissionHolder, which takes no dependencies, so the factory holds no state and create
 * hands every caller one shared factory.
 */
package com.squareup.btscan;

import dagger.internal.Factory;

public final class BtPermissionHolder_Factory implements Factory<BtPermissionHolder> {
  @Override
  public BtPermissionHolder get() {
    // Each call makes a new holder; the factory keeps none.
    return newInstance();
  }

  public static BtPermissionHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BtPermissionHolder newInstance() {
    return new BtPermissionHolder();
  }

  /**
   * The nested class is loaded on the first call to create, and that is when INSTANCE is made.
   */
  private static final class InstanceHolder {
    static final BtPermissionHolder_Factory INSTANCE = new BtPermissionHolder_Factory();
  }
}
