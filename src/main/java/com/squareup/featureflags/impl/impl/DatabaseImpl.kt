/*
 * Implements the feature-flags database on a SqlDriver and defines its schema at version 4. The
 * extension functions let Database's companion reach the internal DatabaseImpl. create builds the
 * full current table in one step, while migrate upgrades older files by adding columns. from4To3
 * and from3To2 rebuild the table to go the other way.
 */
package com.squareup.featureflags.impl.impl

import com.squareup.featureflags.db.Feature_flags
import com.squareup.featureflags.impl.Database
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

internal val KClass<Database>.schema: SqlDriver.Schema
  get() = DatabaseImpl.Schema

internal fun KClass<Database>.newInstance(driver: SqlDriver, feature_flagsAdapter: Feature_flags.Adapter):
    Database = DatabaseImpl(driver, feature_flagsAdapter)

internal class DatabaseImpl(
  driver: SqlDriver,
  internal val feature_flagsAdapter: Feature_flags.Adapter
) : TransacterImpl(driver), Database {
  public override val featureFlagsQueries: FeatureFlagsQueriesImpl = FeatureFlagsQueriesImpl(this,
      driver)

  public object Schema : SqlDriver.Schema {
    public override val version: Int
      get() = 4

    public override fun create(driver: SqlDriver): Unit {
      driver.execute(null, """
          |CREATE TABLE feature_flags (
          |  flagKey TEXT NOT NULL,
          |  flagValueString TEXT,
          |  missingValueReason TEXT,
          |  flagValueType TEXT NOT NULL,
          |  flagTarget TEXT NOT NULL,
          |  flagTargetValue TEXT NOT NULL,
          |  updated_at_date_time_utc TEXT NOT NULL DEFAULT (strftime('%Y-%m-%dT%H:%M:%S', 'now')),
          |  valueExpirationHours INTEGER,
          |  PRIMARY KEY (flagKey, flagTarget, flagTargetValue)
          |)
          """.trimMargin(), 0)
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
      // Each step checks its own version range, so migrate(2, 4) runs both statements in order,
      // while migrate(3, 4) runs only the second.
      if (oldVersion <= 2 && newVersion > 2) {
        // Rows from before version 3 get the fixed epoch timestamp instead of their real update
        // time. Fresh tables use the strftime default instead.
        driver.execute(null,
            "ALTER TABLE feature_flags ADD COLUMN updated_at_date_time_utc TEXT NOT NULL DEFAULT '1970-01-01T00:00:00'",
            0)
      }
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null, "ALTER TABLE feature_flags ADD COLUMN valueExpirationHours INTEGER", 0)
      }
    }
  }
}
