package com.squareup.backgroundworker

import androidx.work.Data
import androidx.work.ListenableWorker
import kotlin.reflect.KClass

/** What a background work request runs ([worker]), how it is tagged, and its input [data]. */
sealed class BackgroundWorkRequestParams {
  abstract val worker: KClass<out ListenableWorker>
  abstract val tag: String
  abstract val data: Data

  class OneTimeWorkRequestParams(
    override val worker: KClass<out ListenableWorker>,
    override val tag: String,
    val initialDelayMs: Long = 0L,
    override val data: Data = Data.EMPTY
  ) : BackgroundWorkRequestParams()

  /** Runs every [minIntervalMs], within the last [flexIntervalMs] of each interval. */
  class PeriodicRequestParams(
    override val worker: KClass<out ListenableWorker>,
    override val tag: String,
    val minIntervalMs: Long,
    val flexIntervalMs: Long,
    override val data: Data = Data.EMPTY
  ) : BackgroundWorkRequestParams()
}
