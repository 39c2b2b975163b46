/*
 * Builds an InstallationIdGenerator for a Dagger graph: get() resolves the Unique provider and
 * calls newInstance, which only invokes the constructor. Nothing is cached, so each get() returns
 * a new generator over whatever Unique the provider yields at that moment.
 */
package com.squareup.settings;

import com.squareup.util.Unique;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class InstallationIdGenerator_Factory implements Factory<InstallationIdGenerator> {
  private final Provider<Unique> uniqueProvider;

  public InstallationIdGenerator_Factory(Provider<Unique> uniqueProvider) {
    this.uniqueProvider = uniqueProvider;
  }

  @Override
  public InstallationIdGenerator get() {
    return newInstance(uniqueProvider.get());
  }

  public static InstallationIdGenerator_Factory create(Provider<Unique> uniqueProvider) {
    return new InstallationIdGenerator_Factory(uniqueProvider);
  }

  public static InstallationIdGenerator newInstance(Unique unique) {
    return new InstallationIdGenerator(unique);
  }
}
