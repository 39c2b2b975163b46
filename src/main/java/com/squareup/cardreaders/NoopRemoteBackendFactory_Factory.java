/*
 * Dagger factory that builds a new NoopRemoteBackendFactory on each get(), since its constructor
 * takes nothing; the factory itself is a single shared instance from the holder class.
 */
package com.squareup.cardreaders;

import dagger.internal.Factory;

public final class NoopRemoteBackendFactory_Factory implements Factory<NoopRemoteBackendFactory> {

  @Override
  public NoopRemoteBackendFactory get() {
    return newInstance();
  }

  public static NoopRemoteBackendFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoopRemoteBackendFactory newInstance() {
    return new NoopRemoteBackendFactory();
  }

  private static final class InstanceHolder {
    static final NoopRemoteBackendFactory_Factory INSTANCE = new NoopRemoteBackendFactory_Factory();
  }
}
