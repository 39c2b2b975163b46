package com.squareup.featureflags.impl.impl

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Binds the device, merchant, unit and person flag keys, in that order,
 * to consecutive parameters of the prepared statement, starting at index 1.
 */
internal class DeleteFlagsNotMatchingKeysBinder(
  private val deviceFlagKeys: Collection<String>,
  private val merchantFlagKeys: Collection<String>,
  private val unitFlagKeys: Collection<String>,
  private val personFlagKeys: Collection<String>,
) : Function1<SqlPreparedStatement, Unit> {
  /**
   * Each list's offset is the sum of the earlier lists' sizes. For example, 2 device, 3 merchant
   * and 1 unit keys start person keys at index 7. An empty list binds nothing and shifts no later
   * offset.
   */
  override fun invoke(statement: SqlPreparedStatement) {
    deviceFlagKeys.forEachIndexed { index, element ->
      statement.bindString(index + 1, element)
    }
    merchantFlagKeys.forEachIndexed { index, element ->
      statement.bindString(index + deviceFlagKeys.size + 1, element)
    }
    unitFlagKeys.forEachIndexed { index, element ->
      statement.bindString(index + deviceFlagKeys.size + merchantFlagKeys.size + 1, element)
    }
    personFlagKeys.forEachIndexed { index, element ->
      statement.bindString(
        index + deviceFlagKeys.size + merchantFlagKeys.size + unitFlagKeys.size + 1,
        element
      )
    }
  }
}
