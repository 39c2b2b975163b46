/*
 * Dagger factory for the MinesweeperService Retrofit interface: each get() asks for a
 * ServiceCreator and passes MinesweeperService's class to its create method; the static method
 * does the same for a creator already at hand.
 */
package com.squareup.ms;

import com.squareup.api.ServiceCreator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReleaseMinesweeperModule_ProvideMinesweeperServiceFactory implements Factory<MinesweeperService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public ReleaseMinesweeperModule_ProvideMinesweeperServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public MinesweeperService get() {
    return provideMinesweeperService(serviceCreatorProvider.get());
  }

  public static ReleaseMinesweeperModule_ProvideMinesweeperServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new ReleaseMinesweeperModule_ProvideMinesweeperServiceFactory(serviceCreatorProvider);
  }

  public static MinesweeperService provideMinesweeperService(ServiceCreator serviceCreator) {
    // A null from ServiceCreator.create fails here with NullPointerException rather than reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(ReleaseMinesweeperModule.INSTANCE.provideMinesweeperService(serviceCreator));
  }
}
