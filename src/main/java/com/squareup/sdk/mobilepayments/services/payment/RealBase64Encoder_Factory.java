/*
 * Dagger's factory for the dependency-free RealBase64Encoder. create returns one shared factory
 * from a holder class the JVM initializes on first access, while get builds a new encoder on every
 * call.
 */
package com.squareup.sdk.mobilepayments.services.payment;

import dagger.internal.Factory;

public final class RealBase64Encoder_Factory implements Factory<RealBase64Encoder> {
  @Override
  public RealBase64Encoder get() {
    return newInstance();
  }

  public static RealBase64Encoder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealBase64Encoder newInstance() {
    return new RealBase64Encoder();
  }

  private static final class InstanceHolder {
    private static final RealBase64Encoder_Factory INSTANCE = new RealBase64Encoder_Factory();
  }
}
