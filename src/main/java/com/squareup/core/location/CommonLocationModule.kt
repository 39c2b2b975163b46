/*
 * Provides the location comparer and the last-best-location store through companion methods, which
 * the factories call as CommonLocationModule.Companion functions. The comparer gets the injected
 * clock, so its two-minute age check reads that clock. The store wraps a persistent that reads and
 * writes a StoredLocation as JSON in a file inside the files directory.
 */
package com.squareup.core.location

import com.google.gson.Gson
import com.squareup.core.location.comparer.LocationComparer
import com.squareup.persistent.PersistentFactory
import com.squareup.util.Clock
import dagger.Module
import dagger.Provides
import java.io.File
import java.util.concurrent.Executor

/** How locations are compared, and where the best one is kept. */
@Module
abstract class CommonLocationModule {
  companion object {
    /**
     * A fixed file name, so each run reads the location that the last run stored.
     */
    private const val LAST_BEST_LOCATION_FILE = "last-best-location.json"

    @Provides fun provideLocationComparer(clock: Clock): LocationComparer = LocationComparer(clock)

    @Suppress("UNUSED_PARAMETER")
    @Provides fun provideLastBestLocationPersistent(
      gson: Gson,
      filesDirectory: File,
      persistentFactory: PersistentFactory,
      fileThreadExecutor: Executor,
    ): LastBestLocationStore = LastBestLocationStore(
      persistentFactory.createGsonPersistent(
        File(filesDirectory, LAST_BEST_LOCATION_FILE),
        gson,
        LastBestLocationStore.StoredLocation::class.java,
      )
    )
  }
}
