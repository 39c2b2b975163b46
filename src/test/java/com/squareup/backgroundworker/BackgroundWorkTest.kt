/*
 * Robolectric tests of a wrapper around WorkManager. RealBackgroundWorkRequestScheduler turns
 * parameter objects into requests, and RealBackgroundWorkManager schedules, looks up and cancels
 * them through RealWorkManagerProvider. The first test needs calls in a set order: scheduling
 * before WorkManager.initialize fails, then runs after it. awaitFinished polls the work state
 * while idling the main looper. The second test checks that tags, delay, constraints and intervals
 * pass through, and that the scheduler applies its own backoff.
 */
package com.squareup.backgroundworker

import android.app.Application
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.Data
import android.os.Looper
import java.util.UUID
import java.util.concurrent.Executors
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
  /** Adds up its input and gives the sum as its output. */
  class SumWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
      // The "!!" makes doWork throw when "values" is missing. For 3, 4 and 5 the output "sum" is
      // 12.
      val sum = inputData.getIntArray("values")!!.sum()
      return Result.success(Data.Builder().putInt("sum", sum).build())
    }
  }

  private val app: Application = RuntimeEnvironment.getApplication()
  private val scheduler = RealBackgroundWorkRequestScheduler()

  @Test fun scheduledWorkRunsAndCanBeFoundAndCancelled() {
    val manager = RealBackgroundWorkManager(RealWorkManagerProvider(app))
    val request = scheduler.createOneTimeRequest(
      BackgroundWorkRequestParams.OneTimeWorkRequestParams(SumWorker::class, "sums", data = Data.Builder().putIntArray("values", intArrayOf(3, 4, 5)).build())
    )
    // Before WorkManager is set up nothing can be scheduled.
    assertThrows(IllegalArgumentException::class.java) { manager.schedule(request) }

    // A single-thread executor runs the worker off the test thread, which is why the result is
    // polled instead of read at once.
    WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
    manager.schedule(request)
    val info = awaitFinished(manager, request.id)
    assertEquals(WorkInfo.State.SUCCEEDED, info.state)
    assertEquals(12, info.outputData.getInt("sum", 0))

    val periodic = scheduler.createPeriodicRequest(
      BackgroundWorkRequestParams.PeriodicRequestParams(SumWorker::class, "nightly", TimeUnit.HOURS.toMillis(24), TimeUnit.HOURS.toMillis(1))
    )
    manager.scheduleUniqueWork("report", periodic, ExistingWorkPolicy.KEEP, ExistingPeriodicWorkPolicy.KEEP)
    // The "nightly" tag from the params becomes a request tag, so looking up that tag finds
    // exactly this request.
    assertEquals(setOf(periodic.id), manager.getAllWorkInfosForTag("nightly").map { it.id }.toSet())
    manager.cancelAllForTag("nightly")
    // Periodic work never reaches SUCCEEDED; cancelling is what makes it finished, so
    // awaitFinished returns CANCELLED.
    assertEquals(WorkInfo.State.CANCELLED, awaitFinished(manager, periodic.id).state)
  }

  private fun awaitFinished(manager: BackgroundWorkManager, id: UUID): WorkInfo {
    // At most 500 rounds, each idling the main looper and then sleeping 10 ms, so about 5 s before
    // error throws IllegalStateException.
    repeat(500) {
      val info = manager.getWorkInfo(id)
      if (info.state.isFinished) return info
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    error("work $id did not finish")
  }

  @Test fun requestsCarryTheirParameters() {
    val params = BackgroundWorkRequestParams.OneTimeWorkRequestParams(SumWorker::class, "upload", initialDelayMs = 5_000)
    val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
    val request = scheduler.createOneTimeRequestWithConstraints(params, constraints)
    assertTrue("upload" in request.tags)
    // The params give only the delay. LINEAR backoff and its 10 000 ms delay come from the
    // scheduler itself.
    assertEquals(5_000, request.workSpec.initialDelay)
    assertEquals(BackoffPolicy.LINEAR, request.workSpec.backoffPolicy)
    assertEquals(10_000, request.workSpec.backoffDelayDuration)
    assertEquals(NetworkType.CONNECTED, request.workSpec.constraints.requiredNetworkType)
    val periodic = scheduler.createPeriodicRequest(
      BackgroundWorkRequestParams.PeriodicRequestParams(SumWorker::class, "p", TimeUnit.HOURS.toMillis(2), TimeUnit.MINUTES.toMillis(30))
    )
    // 2 h is 7 200 000 ms and 30 min is 1 800 000 ms, both kept as given.
    assertEquals(TimeUnit.HOURS.toMillis(2), periodic.workSpec.intervalDuration)
    assertEquals(TimeUnit.MINUTES.toMillis(30), periodic.workSpec.flexDuration)
  }
}
