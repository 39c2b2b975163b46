/*
 * Builds RealEcrInitializationStateStream, which takes no dependencies. create() hands out one
 * shared factory, made on first use by InstanceHolder's class initialization. get() still returns
 * a new stream on each call.
 */
package com.squareup.cardreaders;

import dagger.internal.Factory;

public final class RealEcrInitializationStateStream_Factory implements Factory<RealEcrInitializationStateStream> {
  @Override
  public RealEcrInitializationStateStream get() {
    return newInstance();
  }

  public static RealEcrInitializationStateStream_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealEcrInitializationStateStream newInstance() {
    return new RealEcrInitializationStateStream();
  }

  private static final class InstanceHolder {
    static final RealEcrInitializationStateStream_Factory INSTANCE = new RealEcrInitializationStateStream_Factory();
  }
}
