/*
 * Dagger factory for the empty set that ElementsIntoSet adds to the WorkerFactory multibinding.
 * Contributing it means the Set<WorkerFactory> binding exists, and is empty rather than missing,
 * even when nothing else adds a factory.
 */
package com.squareup.backgroundworker;

import androidx.work.WorkerFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Set;

public final class AppScopeBackgroundWorkModule_ProvideEmptyStarterSetFactory implements Factory<Set<WorkerFactory>> {
  public AppScopeBackgroundWorkModule_ProvideEmptyStarterSetFactory() {
  }

  @Override
  public Set<WorkerFactory> get() {
    return provideEmptyStarterSet();
  }

  public static AppScopeBackgroundWorkModule_ProvideEmptyStarterSetFactory create() {
    return new AppScopeBackgroundWorkModule_ProvideEmptyStarterSetFactory();
  }

  public static Set<WorkerFactory> provideEmptyStarterSet() {
    return Preconditions.checkNotNullFromProvides(AppScopeBackgroundWorkModule.INSTANCE.provideEmptyStarterSet());
  }
}
