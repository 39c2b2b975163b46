/*
 * Dagger factory for NoopTmnTimings. create() returns one shared factory, while get() still builds
 * a new NoopTmnTimings on every call.
 */
package com.squareup.tmn;

import dagger.internal.Factory;

public final class NoopTmnTimings_Factory implements Factory<NoopTmnTimings> {
  @Override
  public NoopTmnTimings get() {
    return newInstance();
  }

  public static NoopTmnTimings_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoopTmnTimings newInstance() {
    return new NoopTmnTimings();
  }

  /**
   * The JVM initializes this holder class once, on first use of create(), so the shared factory is
   * built lazily.
   */
  private static final class InstanceHolder {
    static final NoopTmnTimings_Factory INSTANCE = new NoopTmnTimings_Factory();
  }
}
