/*
 * Dagger Factory with no inputs: get() and newInstance() each make a new LastScreenLogger, and
 * create() makes a new factory.
 */
package com.squareup.log;

import dagger.internal.Factory;

public final class LastScreenLogger_Factory implements Factory<LastScreenLogger> {
  public LastScreenLogger_Factory() {
  }

  @Override
  public LastScreenLogger get() {
    return newInstance();
  }

  public static LastScreenLogger_Factory create() {
    return new LastScreenLogger_Factory();
  }

  public static LastScreenLogger newInstance() {
    return new LastScreenLogger();
  }
}
