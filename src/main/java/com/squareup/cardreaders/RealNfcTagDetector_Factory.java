/*
 * Builds RealNfcTagDetector, which takes no dependencies. create() returns one shared factory held
 * by InstanceHolder, and get() makes a new detector on every call.
 */
package com.squareup.cardreaders;

import dagger.internal.Factory;

public final class RealNfcTagDetector_Factory implements Factory<RealNfcTagDetector> {
  @Override
  public RealNfcTagDetector get() {
    return newInstance();
  }

  public static RealNfcTagDetector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealNfcTagDetector newInstance() {
    return new RealNfcTagDetector();
  }

  private static final class InstanceHolder {
    static final RealNfcTagDetector_Factory INSTANCE = new RealNfcTagDetector_Factory();
  }
}
