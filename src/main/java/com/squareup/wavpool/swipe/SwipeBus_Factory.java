package com.squareup.wavpool.swipe;

import dagger.internal.Factory;

public final class SwipeBus_Factory implements Factory<SwipeBus> {
  @Override
  public SwipeBus get() {
    return newInstance();
  }

  public static SwipeBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SwipeBus newInstance() {
    return new SwipeBus();
  }

  private static final class InstanceHolder {
    static final SwipeBus_Factory INSTANCE = new SwipeBus_Factory();
  }
}
