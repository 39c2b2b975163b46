/*
 * Steps the feature_flags table back one schema version per function by rebuilding it. A table
 * with the narrower column set is created and the kept columns are copied into it. The old table
 * is then dropped and the copy is renamed into its place.
 */
package com.squareup.featureflags.database

import androidx.sqlite.db.SupportSQLiteDatabase

/** Version 4 added valueExpirationHours: rebuild the table without it. */
internal fun from4To3(db: SupportSQLiteDatabase) {
  // The kept list names every version-3 column, so each row keeps its update time and only
  // valueExpirationHours is lost.
  rebuildWith(
    db,
    "flagKey TEXT NOT NULL, flagValueString TEXT, missingValueReason TEXT, " +
      "flagValueType TEXT NOT NULL, flagTarget TEXT NOT NULL, flagTargetValue TEXT NOT NULL, " +
      "updated_at_date_time_utc TEXT NOT NULL DEFAULT (strftime('%Y-%m-%dT%H:%M:%S', 'now')), " +
      "PRIMARY KEY (flagKey, flagTarget, flagTargetValue)",
    "flagKey, flagValueString, missingValueReason, flagValueType, flagTarget, flagTargetValue, " +
      "updated_at_date_time_utc"
  )
}

/** Version 3 added updated_at_date_time_utc: rebuild the table without it. */
internal fun from3To2(db: SupportSQLiteDatabase) {
  rebuildWith(
    db,
    "flagKey TEXT NOT NULL, flagValueString TEXT, missingValueReason TEXT, " +
      "flagValueType TEXT NOT NULL, flagTarget TEXT NOT NULL, flagTargetValue TEXT NOT NULL, " +
      "PRIMARY KEY (flagKey, flagTarget, flagTargetValue)",
    "flagKey, flagValueString, missingValueReason, flagValueType, flagTarget, flagTargetValue"
  )
}

private fun rebuildWith(db: SupportSQLiteDatabase, columns: String, kept: String) {
  db.execSQL("CREATE TABLE feature_flags_old ($columns)")
  // Because the columns are named on both sides, the copy leaves behind any column not listed in
  // kept.
  db.execSQL("INSERT INTO feature_flags_old ($kept) SELECT $kept FROM feature_flags")
  db.execSQL("DROP TABLE feature_flags")
  db.execSQL("ALTER TABLE feature_flags_old RENAME TO feature_flags")
}
