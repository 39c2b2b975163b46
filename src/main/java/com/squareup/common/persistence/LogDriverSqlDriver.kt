package com.squareup.common.persistence

import com.squareup.sqldelight.db.SqlDriver

/** A SQLite database for the log driver's queues. */
interface LogDriverSqlDriver {
  val driver: SqlDriver
}
