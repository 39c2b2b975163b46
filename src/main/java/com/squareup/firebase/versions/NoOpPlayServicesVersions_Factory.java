/*
 * Dagger factory for NoOpPlayServicesVersions; the class has no dependencies, so create takes no
 * providers and each get builds a new instance through newInstance, whose versions both read
 * "unknown".
 */
package com.squareup.firebase.versions;

import dagger.internal.Factory;

public final class NoOpPlayServicesVersions_Factory implements Factory<NoOpPlayServicesVersions> {
  public NoOpPlayServicesVersions_Factory() {
  }

  @Override
  public NoOpPlayServicesVersions get() {
    return newInstance();
  }

  public static NoOpPlayServicesVersions_Factory create() {
    return new NoOpPlayServicesVersions_Factory();
  }

  public static NoOpPlayServicesVersions newInstance() {
    return new NoOpPlayServicesVersions();
  }
}
