/*
 * Binds RxJava's own shared schedulers. The main scheduler comes from RxAndroid and posts to the
 * main looper, while io and computation are RxJava's global thread pools.
 */
package com.squareup.thread

import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The RxJava schedulers work is observed on. */
@Module
object Rx2SchedulerModule {
  @Provides fun provideMainScheduler(): Scheduler = AndroidSchedulers.mainThread()

  @Provides fun provideIoScheduler(): Scheduler = Schedulers.io()

  @Provides fun provideComputationScheduler(): Scheduler = Schedulers.computation()
}
