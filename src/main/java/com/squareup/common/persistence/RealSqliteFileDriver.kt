package com.squareup.common.persistence

import android.app.Application
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import javax.inject.Inject

/** The log driver's database in a file of the app, opened on first use. */
class RealSqliteFileDriver @Inject constructor(
  private val application: Application
) : LogDriverSqlDriver {
  override val driver: SqlDriver by lazy {
    AndroidSqliteDriver(LogQueueSchema, application, DATABASE_NAME)
  }

  companion object {
    const val DATABASE_NAME = "logdriver.db"
  }
}
