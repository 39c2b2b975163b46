/*
 * Builds RealFirmwareUpdateProgressTracker, which takes no dependencies. get() makes a new tracker
 * on every call.
 */
package com.squareup.cardreaders;

import dagger.internal.Factory;

public final class RealFirmwareUpdateProgressTracker_Factory implements Factory<RealFirmwareUpdateProgressTracker> {
  @Override
  public RealFirmwareUpdateProgressTracker get() {
    return newInstance();
  }

  public static RealFirmwareUpdateProgressTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealFirmwareUpdateProgressTracker newInstance() {
    return new RealFirmwareUpdateProgressTracker();
  }

  /**
   * JVM class initialization builds this single shared factory when create() first reads it. It
   * runs at most once, with no explicit locking.
   */
  private static final class InstanceHolder {
    static final RealFirmwareUpdateProgressTracker_Factory INSTANCE = new RealFirmwareUpdateProgressTracker_Factory();
  }
}
