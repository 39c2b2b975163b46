/*
 * Dagger factory for the Scheduler from Rx2SchedulerModule.provideMainScheduler. That is
 * RxAndroid's scheduler, which posts work to the Android main looper.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

public final class Rx2SchedulerModule_ProvideMainSchedulerFactory implements Factory<Scheduler> {
  public Rx2SchedulerModule_ProvideMainSchedulerFactory() {
  }

  @Override
  public Scheduler get() {
    return provideMainScheduler();
  }

  public static Rx2SchedulerModule_ProvideMainSchedulerFactory create() {
    return new Rx2SchedulerModule_ProvideMainSchedulerFactory();
  }

  public static Scheduler provideMainScheduler() {
    // checkNotNullFromProvides throws if the module's scheduler is null.
    return Preconditions.checkNotNullFromProvides(Rx2SchedulerModule.INSTANCE.provideMainScheduler());
  }
}
