package com.squareup.common.persistence

import android.app.Application
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import javax.inject.Inject

/** The log driver's database in memory, for queues that need not outlive the process. */
class RealSqliteInMemoryDriver @Inject constructor(
  private val application: Application
) : LogDriverSqlDriver {
  override val driver: SqlDriver by lazy { AndroidSqliteDriver(LogQueueSchema, application, null) }
}
