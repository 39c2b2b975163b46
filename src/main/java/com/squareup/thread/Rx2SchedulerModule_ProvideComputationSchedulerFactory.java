/*
 * Dagger factory for the Scheduler that Rx2SchedulerModule.provideComputationScheduler returns.
 * That is RxJava's shared computation scheduler, so every get() hands back the same global pool.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

public final class Rx2SchedulerModule_ProvideComputationSchedulerFactory implements Factory<Scheduler> {
  public Rx2SchedulerModule_ProvideComputationSchedulerFactory() {
  }

  @Override
  public Scheduler get() {
    return provideComputationScheduler();
  }

  public static Rx2SchedulerModule_ProvideComputationSchedulerFactory create() {
    return new Rx2SchedulerModule_ProvideComputationSchedulerFactory();
  }

  public static Scheduler provideComputationScheduler() {
    // checkNotNullFromProvides throws rather than injecting a null scheduler.
    return Preconditions.checkNotNullFromProvides(Rx2SchedulerModule.INSTANCE.provideComputationScheduler());
  }
}
