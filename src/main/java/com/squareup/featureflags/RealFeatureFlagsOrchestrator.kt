/*
 * Keeps in-memory feature flags in step with the target values the app applies, loading flags for
 * the latest targets and persisting what arrives. applyNewTargetValues trims memory storage, moves
 * a shared state to InProgress and emits the targets into a replayed request flow. Three
 * coroutines started in onEnterScope consume that flow or state: one fills memory and marks the
 * targets Applied, one persists loaded flags, and one runs cleanup and analytics once.
 * awaitFlagsBootstrap and hasPendingBootstrap read the same state to decide whether a caller must
 * wait, and hasPendingBootstrap throws before any targets are applied.
 */
package com.squareup.featureflags

import android.os.SystemClock
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.analytics.DatabaseAnalytics
import com.squareup.featureflags.bootstrap.FeatureFlagsBootstrapThread
import com.squareup.featureflags.bootstrap.FeatureFlagsEarlyBootstrapInAppScope
import com.squareup.featureflags.database.FeatureFlagsPersistence
import com.squareup.featureflags.database.FeatureFlagsPersistenceCleanupTasks
import com.squareup.featureflags.network.LatestFlagsLoadScheduler
import com.squareup.featureflags.network.toMap
import com.squareup.mortar.asCoroutineScope
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import mortar.MortarScope
import shadow.com.squareup.anvil.annotations.ContributesBinding
import shadow.com.squareup.anvil.annotations.ContributesMultibinding

/** The actual, real-world implementation of [FeatureFlagsOrchestrator]. */
@ContributesMultibinding(
  scope = AppScope::class,
  boundType = FeatureFlagsEarlyBootstrapInAppScope::class
)
@ContributesBinding(
  scope = AppScope::class,
  boundType = FeatureFlagsOrchestrator::class
)
/**
 * One instance per app scope, so both bindings above share the same request flow and state.
 */
@SingleIn(AppScope::class)
internal class RealFeatureFlagsOrchestrator @Inject constructor(
  private val flagsLoadScheduler: LatestFlagsLoadScheduler,
  private val memoryStorage: FeatureFlagsInMemoryStorage,
  private val persistence: FeatureFlagsPersistence,
  @FeatureFlagsBootstrapThread private val bootstrapContext: CoroutineContext,
  private val dbCleanupTasks: FeatureFlagsPersistenceCleanupTasks,
  private val databaseAnalytics: DatabaseAnalytics
) : FeatureFlagsEarlyBootstrapInAppScope, FeatureFlagsOrchestrator {

  @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
  override fun onEnterScope(scope: MortarScope) {
    val pausableScope = scope.asCoroutineScope()

    // The first collector always runs immediately, to immediately start loading flags.
    pausableScope.launch(start = CoroutineStart.UNDISPATCHED) {
      // distinctUntilChanged skips re-applied equal targets, and transformLatest cancels the load
      // for the old targets as soon as new ones arrive.
      targetValuesChangeRequests
        .distinctUntilChanged()
        .transformLatest { targets ->
          emitAll(
            flagsLoadScheduler.schedulePeriodicFlagLoad(targets.toMap())
              .onEach(memoryStorage::updateAvailableFlags)
              .onEach {
                // Each loaded set marks its targets Applied, so targets {A, B} become Applied({A,
                // B}); this releases awaitFlagsBootstrap waiters.
                inProgressTargetValuesChange.emit(
                  TargetValuesChange.Applied(targets.toMap().keys)
                )
              }
          )
        }
        .flowOn(bootstrapContext)
        .collect()
    }

    // This collector starts once the change of target values is no longer in progress,
    // and then persists every loaded set of flags.
    pausableScope.launch {
      // Suspends only while the state is InProgress; NotBootstrapped or Applied let it go on at
      // once.
      inProgressTargetValuesChange.first { it !is TargetValuesChange.InProgress }

      // Separate load subscription from the first collector; replay = 1 hands it the latest
      // targets even if they were emitted before it started.
      targetValuesChangeRequests
        .distinctUntilChanged()
        .transformLatest { targets ->
          emitAll(flagsLoadScheduler.schedulePeriodicFlagLoad(targets.toMap()))
        }
        .onEach(persistence::persist)
        .collect()
    }

    // launch db cleanup and analytics tasks asynchronously
    pausableScope.launch {
      // Only an Applied state followed by two quiet minutes passes the debounce, and first() ends
      // the flow, so cleanup and analytics run once per scope entry.
      inProgressTargetValuesChange
        .filterIsInstance<TargetValuesChange.Applied>()
        .debounce(2.minutes)
        .first()

      // remove very old flag rows
      dbCleanupTasks.runCleanupTasks()
      // report to analytics
      databaseAnalytics.reportDatabaseAnalytics()
    }
  }

  override fun onExitScope() {
  }

  /**
   * Backed directly by memory storage, so both the reduction in applyNewTargetValues and each
   * loaded set appear here.
   */
  override val flagsForLatestTargetValues: StateFlow<List<FeatureFlagVariation>> =
    memoryStorage.currentFlags

  /** Emission triggers a load of the latest flags. */
  private val targetValuesChangeRequests =
    MutableSharedFlow<FeatureFlagTargetValues>(
      replay = 1,
      extraBufferCapacity = 1,
      onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

  /**
   * Starts NotBootstrapped; only applyNewTargetValues sets InProgress and only the first collector
   * sets Applied.
   */
  private val inProgressTargetValuesChange = MutableStateFlow<TargetValuesChange>(
    TargetValuesChange.NotBootstrapped
  )

  /** State of the latest change of target values. */
  private sealed class TargetValuesChange {
    data object NotBootstrapped : TargetValuesChange()
    // from is null on the first change and is carried over across back-to-back changes, so it
    // keeps the last applied target set.
    data class InProgress(
      val from: Set<FeatureFlagTarget>?,
      val to: Set<FeatureFlagTarget>
    ) : TargetValuesChange()

    /** Applied means that new flags have arrived for [forTargets]. */
    data class Applied(val forTargets: Set<FeatureFlagTarget>) : TargetValuesChange()
  }

  /**
   * Order matters: the state turns InProgress before the request is emitted, so a load cannot mark
   * Applied before waiters see InProgress.
   */
  override fun applyNewTargetValues(newTargets: FeatureFlagTargetValues) {
    /** This immediately adjusts in-memory storage to the new values. */
    memoryStorage.reduceCurrentFlagsToMatchTargetValues(newTargets.toMap())

    // Notify all listeners we are about to change target values.
    // New target values are now IN_PROGRESS.
    inProgressTargetValuesChange.tryEmit(
      when (val currentState = inProgressTargetValuesChange.value) {
        is TargetValuesChange.Applied -> TargetValuesChange.InProgress(
          from = currentState.forTargets,
          to = newTargets.toMap().keys
        )
        is TargetValuesChange.InProgress -> TargetValuesChange.InProgress(
          from = currentState.from,
          to = newTargets.toMap().keys
        )
        is TargetValuesChange.NotBootstrapped -> TargetValuesChange.InProgress(
          from = null,
          to = newTargets.toMap().keys
        )
      }
    )

    // With replay 1 and DROP_OLDEST this tryEmit does not fail; only the newest targets are kept
    // for collectors.
    targetValuesChangeRequests.tryEmit(newTargets)
  }

  override suspend fun awaitFlagsBootstrap(
    forTarget: FeatureFlagTarget
  ): EnsureAvailabilityResult {
    // Fast path: nothing to wait for returns a default result without suspending.
    if (!hasPendingBootstrap(forTarget)) {
      return EnsureAvailabilityResult()
    }

    // Captured before waiting, because the state is usually Applied once the wait ends.
    val reason: EnsureAvailabilityResult.ReasonForWait? =
      when (val changing = inProgressTargetValuesChange.value) {
        is TargetValuesChange.InProgress ->
          EnsureAvailabilityResult.ReasonForWait(
            changing.from,
            changing.to,
            forTarget
          )
        else -> null
      }

    // uptimeMillis does not count deep sleep, so waited measures awake time only.
    val startedAwaiting = SystemClock.uptimeMillis()

    // Suspends until the next Applied state that covers the requested target.
    inProgressTargetValuesChange.first {
      // Applied({A}) does not release a wait for B; the state must cover the requested target.
      it is TargetValuesChange.Applied && it.forTargets.contains(forTarget)
    }

    val waited = SystemClock.uptimeMillis() - startedAwaiting
    // Started at 1000 and released at 1250 gives waited = 250.
    return EnsureAvailabilityResult(waited, false, reason)
  }

  /**
   * A target is pending only if it is new in this change: from {A} to {A, B} makes B pending but
   * not A, and from null makes every target in to pending.
   */
  override fun hasPendingBootstrap(forTarget: FeatureFlagTarget): Boolean =
    when (val changing = inProgressTargetValuesChange.value) {
      is TargetValuesChange.Applied -> false
      is TargetValuesChange.InProgress ->
        changing.to.contains(forTarget) && changing.from?.contains(forTarget) != true
      TargetValuesChange.NotBootstrapped ->
        throw LibraryNotBootstrapped
    }
}
