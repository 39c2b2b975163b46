/*
 * Binds the all-targets query's device, merchant and unit tokens to statement parameters.
 */
package com.squareup.featureflags.impl.impl

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AllTargetsFlagsQueryExecuteBinder(
  private val query: FeatureFlagsQueriesImpl.AllTargetsFlagsQuery,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    // Indexes start at 1 and follow the placeholder order: device, merchant, unit.
    statement.bindString(1, query.deviceToken)
    statement.bindString(2, query.merchantToken)
    statement.bindString(3, query.unitToken)
  }
}
