/*
 * Provides the process's AppStart by reading it from Perfs each time it is requested.
 */
package com.squareup.perf

import dagger.Module
import dagger.Provides
import papa.AppStart
import papa.Perfs

/** How this process started. */
@Module
abstract class PerfModule {
  companion object {
    @Provides fun provideAppStart(): AppStart = Perfs.appStart
  }
}
