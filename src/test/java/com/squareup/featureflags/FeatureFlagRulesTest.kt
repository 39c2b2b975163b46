/*
 * Checks four rules of the feature flag library: when a stored value counts, how retry backoff
 * grows, the bootstrap precondition, and the persistence cleanup. The value checks build flag
 * variations through PersistedTypesMapper with a clock fixed at noon, then read why the extractor
 * would fall back to a default. The other tests go through FeatureFlagsHarness over a
 * SquareServer. After each test the server is closed and the WorkManager reset.
 */
package com.squareup.featureflags

import com.squareup.featureflags.database.PersistedFlagTarget
import com.squareup.featureflags.database.PersistedFlagValueType
import com.squareup.featureflags.database.PersistedMissingValueReason
import com.squareup.featureflags.database.PersistedTypesMapper
import com.squareup.featureflags.database.RealFeatureFlagsPersistenceCleanupTasks
import com.squareup.featureflags.db.Feature_flags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.Clock
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import squareserver.SquareServer

@RunWith(RobolectricTestRunner::class)
class FeatureFlagRulesTest {
  private val server = SquareServer()
  private val extractor = FeatureFlagValueExtractor()

  @After fun tearDown() {
    server.close()
    FeatureFlagsHarness.resetWorkManager()
  }

  @Test fun storedValuesAreUsedOnlyWhenFreshOfTheFlagsTypeAndPresent() {
    val noon = LocalDateTime.of(2026, 12, 16, 12, 0)
    val mapper = PersistedTypesMapper(Clock.fixed(noon.toInstant(ZoneOffset.UTC), ZoneOffset.UTC))
    // Builds a stored row for key k on device d and returns its flag value; the update time
    // defaults to the clock's noon, and the lifetime in hours to none.
    fun stored(value: String?, type: PersistedFlagValueType, reason: PersistedMissingValueReason? = null, updated: LocalDateTime = noon, hours: Long? = null) =
      mapper.toFeatureFlagVariation("k", value, reason, type, PersistedFlagTarget.Device, "d", updated, hours).flagValue
    // A null reason means the stored value was used; otherwise the reason says why the default was
    // taken.
    fun reason(value: FlagValue) = extractor.extractValueOrDefault(value, FeatureFlagsStaleFlagNumDays).maybeDefaultValueUsedReason

    // With a 24-hour lifetime, a value 23 hours old is still fresh, while one 25 hours old is
    // expired.
    assertEquals(null, reason(stored("5", PersistedFlagValueType.Int, updated = noon.minusHours(23), hours = 24)))
    assertEquals(DefaultValueUsedReason.FlagValueExpired, reason(stored("5", PersistedFlagValueType.Int, updated = noon.minusHours(25), hours = 24)))
    // The value is read as FeatureFlagsStaleFlagNumDays, so an Int row passes while a Bool row
    // counts as stored for another type.
    assertEquals(DefaultValueUsedReason.StoredForAnotherType, reason(stored("true", PersistedFlagValueType.Bool)))
    assertEquals(DefaultValueUsedReason.NotInProject, reason(stored(null, PersistedFlagValueType.NoValue, PersistedMissingValueReason.NotInProject)))
    // With no stored value at all, the reason is FlagNotLoaded.
    assertEquals(DefaultValueUsedReason.FlagNotLoaded, extractor.extractValueOrDefault(null, FeatureFlagsStaleFlagNumDays).maybeDefaultValueUsedReason)
    // A row without a value must say why.
    assertThrows(IllegalArgumentException::class.java) { stored(null, PersistedFlagValueType.NoValue) }
  }

  @Test fun failedLoadsAreRetriedWithDoublingBackoffUpToTheMaximum() {
    val flags = FeatureFlagsHarness(server)
    // Attempts 1 to 8 start at 3 s and double: 3, 6, 12, 24 and 48 s, then 96 s is capped to 60 s,
    // as is every later attempt.
    val delays = (1..8).map { flags.scheduler.delayMillisForRetryAttempt(it, initialBackoff = 3_000, maxBackoff = 60_000) }
    assertEquals(listOf(3_000L, 6_000, 12_000, 24_000, 48_000, 60_000, 60_000, 60_000), delays)
  }

  @Test fun availabilityCannotBeAskedBeforeAnyTargetIsApplied() {
    val flags = FeatureFlagsHarness(server)
    // No target has been applied to the fresh harness, so asking about DeviceId throws.
    assertThrows(LibraryNotBootstrapped::class.java) { flags.orchestrator.hasPendingBootstrap(FeatureFlagTarget.DeviceId) }
  }

  @Test fun cleanupDropsUnregisteredAndStaleRows() {
    val flags = FeatureFlagsHarness(server)
    val queries = flags.database.featureFlagsQueries
    // Every row gets the same value, type and target, with LocalDateTime.MIN as its update time.
    fun row(key: String) = Feature_flags(key, "1", null, PersistedFlagValueType.Int, PersistedFlagTarget.Device, "device-1", LocalDateTime.MIN, null)
    queries.insertFlag(row(FeatureFlagsStaleFlagNumDays.flagKey))
    queries.insertFlag(row(FeatureFlagsRefreshIntervalSeconds.flagKey))
    queries.insertFlag(row("retired-flag"))
    // Of the three rows, only the refresh-interval row is given a real date, 61 days before now.
    queries.setUpdatedAt(LocalDateTime.now(ZoneOffset.UTC).minusDays(61), FeatureFlagsRefreshIntervalSeconds.flagKey, PersistedFlagTarget.Device, "device-1")

    runBlocking {
      // The cleanup is given the registered flags, the database and the IO dispatcher; runBlocking
      // waits for it to finish.
      RealFeatureFlagsPersistenceCleanupTasks(flags.registeredFlags, flags.database, Dispatchers.IO) { flags.featureFlags }
        .runCleanupTasks()
    }
    // Only the stale-days row survives: the unregistered key and the 61-day-old row are both gone.
    assertEquals(listOf(FeatureFlagsStaleFlagNumDays.flagKey), queries.allFlags().executeAsList().map { it.flagKey })
  }
}
