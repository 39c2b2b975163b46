/*
 * Dagger factory for the Scheduler from Rx2SchedulerModule.provideIoScheduler. That is RxJava's
 * shared io scheduler, so callers of get() share the same thread pool.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

public final class Rx2SchedulerModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
  public Rx2SchedulerModule_ProvideIoSchedulerFactory() {
  }

  @Override
  public Scheduler get() {
    return provideIoScheduler();
  }

  public static Rx2SchedulerModule_ProvideIoSchedulerFactory create() {
    return new Rx2SchedulerModule_ProvideIoSchedulerFactory();
  }

  public static Scheduler provideIoScheduler() {
    // A null scheduler from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(Rx2SchedulerModule.INSTANCE.provideIoScheduler());
  }
}
