/*
 * Dagger Factory with no inputs: get() and newInstance() each return a new EnvironmentDiscovery,
 * and create() returns a new factory.
 */
package com.squareup.http.useragent;

import dagger.internal.Factory;

public final class EnvironmentDiscovery_Factory implements Factory<EnvironmentDiscovery> {
  public EnvironmentDiscovery_Factory() {
  }

  @Override
  public EnvironmentDiscovery get() {
    return newInstance();
  }

  public static EnvironmentDiscovery_Factory create() {
    return new EnvironmentDiscovery_Factory();
  }

  public static EnvironmentDiscovery newInstance() {
    return new EnvironmentDiscovery();
  }
}
