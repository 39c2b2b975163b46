/*
 * Builds a RealSquarewaveLibraryFactory for a Dagger graph: get() resolves the parent component
 * provider and passes it to newInstance, which calls the constructor, so each get() returns a new
 * factory.
 */
package com.squareup.squarewave.library;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealSquarewaveLibraryFactory_Factory implements Factory<RealSquarewaveLibraryFactory> {
  private final Provider<SquarewaveLibraryComponent.ParentComponent> parentProvider;

  /**
   * Private, so create is the only way to obtain this factory.
   */
  private RealSquarewaveLibraryFactory_Factory(Provider<SquarewaveLibraryComponent.ParentComponent> parentProvider) {
    this.parentProvider = parentProvider;
  }

  @Override
  public RealSquarewaveLibraryFactory get() {
    return newInstance(parentProvider.get());
  }

  public static RealSquarewaveLibraryFactory_Factory create(Provider<SquarewaveLibraryComponent.ParentComponent> parentProvider) {
    return new RealSquarewaveLibraryFactory_Factory(parentProvider);
  }

  public static RealSquarewaveLibraryFactory newInstance(SquarewaveLibraryComponent.ParentComponent parent) {
    return new RealSquarewaveLibraryFactory(parent);
  }
}
