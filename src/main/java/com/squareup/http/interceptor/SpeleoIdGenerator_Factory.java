/*
 * Dagger Factory with no inputs: get() and newInstance() each make a new SpeleoIdGenerator, and
 * create() returns a new factory on every call.
 */
package com.squareup.http.interceptor;

import dagger.internal.Factory;

public final class SpeleoIdGenerator_Factory implements Factory<SpeleoIdGenerator> {
  public SpeleoIdGenerator_Factory() {
  }

  @Override
  public SpeleoIdGenerator get() {
    return newInstance();
  }

  public static SpeleoIdGenerator_Factory create() {
    return new SpeleoIdGenerator_Factory();
  }

  public static SpeleoIdGenerator newInstance() {
    return new SpeleoIdGenerator();
  }
}
