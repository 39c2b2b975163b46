/*
 * Builds a TmnTransactionIdGenerator, which needs no dependencies. The create method always
 * returns one shared factory, while get builds a new generator on every call.
 */
package com.squareup.cdx.tmn;

import dagger.internal.Factory;

public final class TmnTransactionIdGenerator_Factory implements Factory<TmnTransactionIdGenerator> {
  @Override
  public TmnTransactionIdGenerator get() {
    return newInstance();
  }

  public static TmnTransactionIdGenerator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TmnTransactionIdGenerator newInstance() {
    return new TmnTransactionIdGenerator();
  }

  /**
   * The JVM initializes INSTANCE only when this holder class is first used, so the shared factory
   * is created lazily and once.
   */
  private static final class InstanceHolder {
    static final TmnTransactionIdGenerator_Factory INSTANCE = new TmnTransactionIdGenerator_Factory();
  }
}
