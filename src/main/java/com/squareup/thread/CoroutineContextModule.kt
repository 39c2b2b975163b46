package com.squareup.thread

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The coroutine contexts work is dispatched on. */
@Module
object CoroutineContextModule {
  @Provides fun provideMainContext(): CoroutineContext = Dispatchers.Main.immediate

  @Provides fun provideIoContext(): CoroutineContext = Dispatchers.IO

  @Provides fun provideComputationContext(): CoroutineContext = Dispatchers.Default

  /** One computation at a time, in the order they are dispatched. */
  @Provides fun provideSerialComputationContext(): CoroutineContext =
    Dispatchers.Default.limitedParallelism(1)

  @Provides fun provideUnconfinedContext(): CoroutineContext = Dispatchers.Unconfined
}
