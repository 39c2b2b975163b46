/*
 * Binds the device-and-person query's device token to parameter 1 and its person token to
 * parameter 2, matching the SQL placeholder order.
 */
package com.squareup.featureflags.impl.impl

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeviceAndPersonFlagsQueryExecuteBinder(
  private val query: FeatureFlagsQueriesImpl.DeviceAndPersonFlagsQuery,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.deviceToken)
    statement.bindString(2, query.personToken)
  }
}
