/*
 * Binds the device-and-merchant query's device token to parameter 1 and its merchant token to
 * parameter 2.
 */
package com.squareup.featureflags.impl.impl

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeviceAndMerchantFlagsQueryExecuteBinder(
  private val query: FeatureFlagsQueriesImpl.DeviceAndMerchantFlagsQuery,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    // This order must match the SQL placeholders.
    statement.bindString(1, query.deviceToken)
    statement.bindString(2, query.merchantToken)
  }
}
