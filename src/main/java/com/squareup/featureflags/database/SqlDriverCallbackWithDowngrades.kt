/*
 * Provides the SQLDelight Android driver callback for the Database schema, adding handling for
 * downgrades.
 */
package com.squareup.featureflags.database

import androidx.sqlite.db.SupportSQLiteDatabase
import com.squareup.featureflags.impl.Database
import com.squareup.sqldelight.android.AndroidSqliteDriver

class SqlDriverCallbackWithDowngrades : AndroidSqliteDriver.Callback(Database.Schema) {

  override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
    // Only exact 4-to-3 and 3-to-2 steps are handled here; any other pair, such as 4 to 2, goes to
    // the base onDowngrade.
    when {
      oldVersion == 4 && newVersion == 3 -> from4To3(db)
      oldVersion == 3 && newVersion == 2 -> from3To2(db)
      else -> super.onDowngrade(db, oldVersion, newVersion)
    }
  }
}
