package com.squareup.common.persistence

import com.squareup.sqldelight.db.SqlDriver

/** The log driver's queue: each log's stream and body, in the order they were taken. */
internal object LogQueueSchema : SqlDriver.Schema {
  override val version: Int = 1

  override fun create(driver: SqlDriver) {
    driver.execute(
      null,
      "CREATE TABLE log_queue (id INTEGER PRIMARY KEY AUTOINCREMENT, stream TEXT NOT NULL, body TEXT NOT NULL)",
      0
    )
  }

  override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) = Unit
}
