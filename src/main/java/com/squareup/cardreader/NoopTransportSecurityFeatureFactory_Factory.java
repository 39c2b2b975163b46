/*
 * Dagger factory for NoopTransportSecurityFeatureFactory. It needs no providers, so a single
 * factory is enough and is reached through create().
 */
package com.squareup.cardreader;

import dagger.internal.Factory;

public final class NoopTransportSecurityFeatureFactory_Factory implements Factory<NoopTransportSecurityFeatureFactory> {
  @Override
  public NoopTransportSecurityFeatureFactory get() {
    return newInstance();
  }

  public static NoopTransportSecurityFeatureFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoopTransportSecurityFeatureFactory newInstance() {
    // There is no caching here: each call constructs a separate object.
    return new NoopTransportSecurityFeatureFactory();
  }

  private static final class InstanceHolder {
    static final NoopTransportSecurityFeatureFactory_Factory INSTANCE = new NoopTransportSecurityFeatureFactory_Factory();
  }
}
