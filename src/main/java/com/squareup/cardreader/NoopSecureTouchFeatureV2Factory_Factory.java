/*
 * Dagger factory for NoopSecureTouchFeatureV2Factory, whose constructor takes no arguments, so
 * get() simply calls newInstance() and returns a new object each time.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;

public final class NoopSecureTouchFeatureV2Factory_Factory implements Factory<NoopSecureTouchFeatureV2Factory> {
  @Override
  public NoopSecureTouchFeatureV2Factory get() {
    return newInstance();
  }

  public static NoopSecureTouchFeatureV2Factory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoopSecureTouchFeatureV2Factory newInstance() {
    return new NoopSecureTouchFeatureV2Factory();
  }

  private static final class InstanceHolder {
    /**
     * The factory is initialized on first access to InstanceHolder, which happens only when
     * create() is called.
     */
    static final NoopSecureTouchFeatureV2Factory_Factory INSTANCE = new NoopSecureTouchFeatureV2Factory_Factory();
  }
}
