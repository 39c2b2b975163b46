/*
 * Dagger factory for WorkerFactoryPopulator. It keeps one provider for the delegating factory and
 * one for the multibound set of worker factories. Each get() resolves both and passes them to the
 * constructor in that order.
 */
package com.squareup.backgroundworker;

import androidx.work.DelegatingWorkerFactory;
import androidx.work.WorkerFactory;
import dagger.internal.Factory;
import java.util.Set;
import javax.inject.Provider;

public final class WorkerFactoryPopulator_Factory implements Factory<WorkerFactoryPopulator> {
  private final Provider<DelegatingWorkerFactory> delegatingWorkerFactoryProvider;

  private final Provider<Set<WorkerFactory>> workerFactoriesProvider;

  public WorkerFactoryPopulator_Factory(Provider<DelegatingWorkerFactory> delegatingWorkerFactoryProvider, Provider<Set<WorkerFactory>> workerFactoriesProvider) {
    this.delegatingWorkerFactoryProvider = delegatingWorkerFactoryProvider;
    this.workerFactoriesProvider = workerFactoriesProvider;
  }

  @Override
  public WorkerFactoryPopulator get() {
    // Both providers are asked on every call, so each get() yields a new populator. Whether the
    // two arguments are shared between populators depends on how they are bound.
    return newInstance(delegatingWorkerFactoryProvider.get(), workerFactoriesProvider.get());
  }

  public static WorkerFactoryPopulator_Factory create(Provider<DelegatingWorkerFactory> delegatingWorkerFactoryProvider, Provider<Set<WorkerFactory>> workerFactoriesProvider) {
    return new WorkerFactoryPopulator_Factory(delegatingWorkerFactoryProvider, workerFactoriesProvider);
  }

  public static WorkerFactoryPopulator newInstance(DelegatingWorkerFactory delegatingWorkerFactory, Set<WorkerFactory> workerFactories) {
    return new WorkerFactoryPopulator(delegatingWorkerFactory, workerFactories);
  }
}
