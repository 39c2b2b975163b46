package com.squareup.logobserver

import dagger.Module
import dagger.Provides
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The thread the [LogRelay] hands logs to its listeners on. */
@Module
abstract class LogRelayModule {
  companion object {
    @Provides @LogRelayExecutor fun provideLogRelayExecutor(): Executor =
      Executors.newSingleThreadExecutor { Thread(it, "Sq-LogRelay").apply { isDaemon = true } }
  }
}
