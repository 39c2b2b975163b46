/*
 * Dagger factory for the filter that never hides failed swipes. The holder class creates one
 * shared factory instance lazily, while get() builds a new filter object on every call.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;

public final class MagSwipeFailureFilter_NeverFilterMagSwipeFailures_Factory implements Factory<MagSwipeFailureFilter.NeverFilterMagSwipeFailures> {
  @Override
  public MagSwipeFailureFilter.NeverFilterMagSwipeFailures get() {
    return newInstance();
  }

  public static MagSwipeFailureFilter_NeverFilterMagSwipeFailures_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MagSwipeFailureFilter.NeverFilterMagSwipeFailures newInstance() {
    return new MagSwipeFailureFilter.NeverFilterMagSwipeFailures();
  }

  private static final class InstanceHolder {
    static final MagSwipeFailureFilter_NeverFilterMagSwipeFailures_Factory INSTANCE = new MagSwipeFailureFilter_NeverFilterMagSwipeFailures_Factory();
  }
}
