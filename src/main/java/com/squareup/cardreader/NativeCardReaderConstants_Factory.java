/*
 * Dagger factory for NativeCardReaderConstants. create() returns one lazily built shared factory,
 * and get() and newInstance() each construct a new constants object, since the constructor takes
 * no parameters.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;

public final class NativeCardReaderConstants_Factory implements Factory<NativeCardReaderConstants> {
  @Override
  public NativeCardReaderConstants get() {
    return newInstance();
  }

  public static NativeCardReaderConstants_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NativeCardReaderConstants newInstance() {
    return new NativeCardReaderConstants();
  }

  private static final class InstanceHolder {
    static final NativeCardReaderConstants_Factory INSTANCE = new NativeCardReaderConstants_Factory();
  }
}
