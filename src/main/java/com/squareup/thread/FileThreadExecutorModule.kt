package com.squareup.thread

import dagger.Module
import dagger.Provides
import java.util.concurrent.Executor

/** The executor of the file thread. */
@Module
object FileThreadExecutorModule {
  @Provides fun provideFileThreadExecutor(holder: FileThreadHolder): Executor = holder.executor
}
