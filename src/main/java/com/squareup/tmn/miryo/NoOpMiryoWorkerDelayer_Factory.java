/*
 * Dagger factory for NoOpMiryoWorkerDelayer. create() always returns the same factory, but get()
 * makes a new delayer on every call.
 */
package com.squareup.tmn.miryo;

import dagger.internal.Factory;

public final class NoOpMiryoWorkerDelayer_Factory implements Factory<NoOpMiryoWorkerDelayer> {
  @Override
  public NoOpMiryoWorkerDelayer get() {
    return newInstance();
  }

  public static NoOpMiryoWorkerDelayer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoOpMiryoWorkerDelayer newInstance() {
    return new NoOpMiryoWorkerDelayer();
  }

  /**
   * This holder class is loaded only when create() first reads INSTANCE, so the single factory is
   * built lazily and exactly once.
   */
  private static final class InstanceHolder {
    static final NoOpMiryoWorkerDelayer_Factory INSTANCE = new NoOpMiryoWorkerDelayer_Factory();
  }
}
