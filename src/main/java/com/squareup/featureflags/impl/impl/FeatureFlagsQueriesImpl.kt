/*
 * Reads and writes a single feature_flags table through a SqlDriver, turning rows into
 * Feature_flags or caller-mapped values and back. Read methods return Query objects: the filtered
 * reads use inner classes whose execute binds the caller's tokens, and the unfiltered reads build
 * a plain Query with fixed SQL. Each Query is tied to one of seven listener lists held here. Every
 * write runs its statement and then calls notifyQueries with all seven lists, so live queries
 * re-run. Enum and time columns pass through the adapters on database.feature_flagsAdapter in both
 * directions, and reads and writes must use the same adapter pairs.
 */
package com.squareup.featureflags.impl.impl

import com.squareup.featureflags.database.PersistedFlagTarget
import com.squareup.featureflags.database.PersistedFlagValueType
import com.squareup.featureflags.database.PersistedMissingValueReason
import com.squareup.featureflags.db.FeatureFlagsQueries
import com.squareup.featureflags.db.Feature_flags
import com.squareup.featureflags.db.NumberOfDistinctTargets
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import org.threeten.bp.LocalDateTime

/**
 * Inherits notifyQueries and createArguments from TransacterImpl. Writes reach the listener lists
 * through database.featureFlagsQueries rather than this, so that property must be this instance
 * for this object's own queries to be refreshed.
 */
internal class FeatureFlagsQueriesImpl(
  internal val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), FeatureFlagsQueries {
  /**
   * Holds the deviceOnlyFlags queries that currently have listeners, and every write hands this
   * list to notifyQueries; copyOnWriteList lets notification iterate while listeners are added or
   * removed.
   */
  internal val deviceOnlyFlags: MutableList<Query<*>> = copyOnWriteList()

  internal val deviceAndMerchantFlags: MutableList<Query<*>> = copyOnWriteList()

  internal val deviceAndPersonFlags: MutableList<Query<*>> = copyOnWriteList()

  internal val allTargetsFlags: MutableList<Query<*>> = copyOnWriteList()

  internal val allFlags: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listener list for the row-count query; every write notifies it, including setUpdatedAt, which
   * cannot change the count.
   */
  internal val numberOfStoredFlags: MutableList<Query<*>> = copyOnWriteList()

  internal val numberOfDistinctTargets: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position 0 to 7 in the column order of feature_flags, so a schema change
   * that reorders columns breaks every mapper. The `!!` calls throw if a non-null column holds
   * NULL. Columns 1, 2 and 7 (value, missing-value reason, expiry hours) may be NULL.
   */
  override fun <T : Any> deviceOnlyFlags(deviceToken: String, mapper: (
    flagKey: String,
    flagValueString: String?,
    missingValueReason: PersistedMissingValueReason?,
    flagType: PersistedFlagValueType,
    flagTarget: PersistedFlagTarget,
    flagTargetValue: String,
    createdAt: LocalDateTime,
    expirationHours: Long?
  ) -> T): Query<T> = DeviceOnlyFlagsQuery(deviceToken) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)?.let { database.feature_flagsAdapter.missingValueReasonAdapter.decode(it) },
      database.feature_flagsAdapter.flagValueTypeAdapter.decode(cursor.getString(3)!!),
      database.feature_flagsAdapter.flagTargetAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      database.feature_flagsAdapter.updated_at_date_time_utcAdapter.decode(cursor.getString(6)!!),
      cursor.getLong(7)
    )
  }

  /**
   * Arguments go to Feature_flags by position, so their order must match its constructor; the
   * updated-at column arrives here under the name createdAt.
   */
  override fun deviceOnlyFlags(deviceToken: String): Query<Feature_flags> =
      deviceOnlyFlags(deviceToken) { flagKey, flagValueString, missingValueReason, flagType,
      flagTarget, flagTargetValue, createdAt, expirationHours ->
    Feature_flags(
      flagKey,
      flagValueString,
      missingValueReason,
      flagType,
      flagTarget,
      flagTargetValue,
      createdAt,
      expirationHours
    )
  }

  /**
   * Row mapping is the same eight-column mapping as deviceOnlyFlags; the result holds Device rows
   * for deviceToken together with MerchantToken rows for merchantToken.
   */
  override fun <T : Any> deviceAndMerchantFlags(
    deviceToken: String,
    merchantToken: String,
    mapper: (
      flagKey: String,
      flagValueString: String?,
      missingValueReason: PersistedMissingValueReason?,
      flagType: PersistedFlagValueType,
      flagTarget: PersistedFlagTarget,
      flagTargetValue: String,
      createdAt: LocalDateTime,
      expirationHours: Long?
    ) -> T
  ): Query<T> = DeviceAndMerchantFlagsQuery(deviceToken, merchantToken) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)?.let { database.feature_flagsAdapter.missingValueReasonAdapter.decode(it) },
      database.feature_flagsAdapter.flagValueTypeAdapter.decode(cursor.getString(3)!!),
      database.feature_flagsAdapter.flagTargetAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      database.feature_flagsAdapter.updated_at_date_time_utcAdapter.decode(cursor.getString(6)!!),
      cursor.getLong(7)
    )
  }

  override fun deviceAndMerchantFlags(deviceToken: String, merchantToken: String):
      Query<Feature_flags> = deviceAndMerchantFlags(deviceToken, merchantToken) { flagKey,
      flagValueString, missingValueReason, flagType, flagTarget, flagTargetValue, createdAt,
      expirationHours ->
    Feature_flags(
      flagKey,
      flagValueString,
      missingValueReason,
      flagType,
      flagTarget,
      flagTargetValue,
      createdAt,
      expirationHours
    )
  }

  /**
   * Returns Device rows for deviceToken plus PersonToken rows for personToken, mapped column by
   * column as in the other readers.
   */
  override fun <T : Any> deviceAndPersonFlags(
    deviceToken: String,
    personToken: String,
    mapper: (
      flagKey: String,
      flagValueString: String?,
      missingValueReason: PersistedMissingValueReason?,
      flagType: PersistedFlagValueType,
      flagTarget: PersistedFlagTarget,
      flagTargetValue: String,
      createdAt: LocalDateTime,
      expirationHours: Long?
    ) -> T
  ): Query<T> = DeviceAndPersonFlagsQuery(deviceToken, personToken) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)?.let { database.feature_flagsAdapter.missingValueReasonAdapter.decode(it) },
      database.feature_flagsAdapter.flagValueTypeAdapter.decode(cursor.getString(3)!!),
      database.feature_flagsAdapter.flagTargetAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      database.feature_flagsAdapter.updated_at_date_time_utcAdapter.decode(cursor.getString(6)!!),
      cursor.getLong(7)
    )
  }

  override fun deviceAndPersonFlags(deviceToken: String, personToken: String):
      Query<Feature_flags> = deviceAndPersonFlags(deviceToken, personToken) { flagKey,
      flagValueString, missingValueReason, flagType, flagTarget, flagTargetValue, createdAt,
      expirationHours ->
    Feature_flags(
      flagKey,
      flagValueString,
      missingValueReason,
      flagType,
      flagTarget,
      flagTargetValue,
      createdAt,
      expirationHours
    )
  }

  /**
   * Matches three targets (Device, MerchantToken, UnitToken), each against its own token;
   * PersonToken rows never appear here.
   */
  override fun <T : Any> allTargetsFlags(
    deviceToken: String,
    merchantToken: String,
    unitToken: String,
    mapper: (
      flagKey: String,
      flagValueString: String?,
      missingValueReason: PersistedMissingValueReason?,
      flagType: PersistedFlagValueType,
      flagTarget: PersistedFlagTarget,
      flagTargetValue: String,
      createdAt: LocalDateTime,
      expirationHours: Long?
    ) -> T
  ): Query<T> = AllTargetsFlagsQuery(deviceToken, merchantToken, unitToken) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)?.let { database.feature_flagsAdapter.missingValueReasonAdapter.decode(it) },
      database.feature_flagsAdapter.flagValueTypeAdapter.decode(cursor.getString(3)!!),
      database.feature_flagsAdapter.flagTargetAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      database.feature_flagsAdapter.updated_at_date_time_utcAdapter.decode(cursor.getString(6)!!),
      cursor.getLong(7)
    )
  }

  override fun allTargetsFlags(
    deviceToken: String,
    merchantToken: String,
    unitToken: String
  ): Query<Feature_flags> = allTargetsFlags(deviceToken, merchantToken, unitToken) { flagKey,
      flagValueString, missingValueReason, flagType, flagTarget, flagTargetValue, createdAt,
      expirationHours ->
    Feature_flags(
      flagKey,
      flagValueString,
      missingValueReason,
      flagType,
      flagTarget,
      flagTargetValue,
      createdAt,
      expirationHours
    )
  }

  /**
   * Takes no parameters, so a plain Query with fixed SQL is enough and no inner class is needed;
   * it registers in allFlags like the others.
   */
  override fun <T : Any> allFlags(mapper: (
    flagKey: String,
    flagValueString: String?,
    missingValueReason: PersistedMissingValueReason?,
    flagType: PersistedFlagValueType,
    flagTarget: PersistedFlagTarget,
    flagTargetValue: String,
    createdAt: LocalDateTime,
    expirationHours: Long?
  ) -> T): Query<T> = Query(-1118323763, allFlags, driver, "FeatureFlags.sq", "allFlags",
      "SELECT * FROM feature_flags") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)?.let { database.feature_flagsAdapter.missingValueReasonAdapter.decode(it) },
      database.feature_flagsAdapter.flagValueTypeAdapter.decode(cursor.getString(3)!!),
      database.feature_flagsAdapter.flagTargetAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      database.feature_flagsAdapter.updated_at_date_time_utcAdapter.decode(cursor.getString(6)!!),
      cursor.getLong(7)
    )
  }

  override fun allFlags(): Query<Feature_flags> = allFlags { flagKey, flagValueString,
      missingValueReason, flagType, flagTarget, flagTargetValue, createdAt, expirationHours ->
    Feature_flags(
      flagKey,
      flagValueString,
      missingValueReason,
      flagType,
      flagTarget,
      flagTargetValue,
      createdAt,
      expirationHours
    )
  }

  /**
   * COUNT(*) always yields exactly one row, so the !! holds, and an empty table gives 0.
   */
  override fun numberOfStoredFlags(): Query<Long> = Query(1980737725, numberOfStoredFlags, driver,
      "FeatureFlags.sq", "numberOfStoredFlags", "SELECT COUNT(*) FROM feature_flags") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Yields one row per flagTarget present. For example, rows (Device,"d1"), (Device,"d1"),
   * (Device,"d2") and (MerchantToken,"m1") give Device 2 and MerchantToken 1, and an empty table
   * gives no rows.
   */
  override fun <T : Any> numberOfDistinctTargets(mapper: (flagTarget: PersistedFlagTarget,
      numberOfTargetValues: Long) -> T): Query<T> = Query(551477759, numberOfDistinctTargets, driver,
      "FeatureFlags.sq", "numberOfDistinctTargets",
      """
      |SELECT
      |    flagTarget,
      |    COUNT(DISTINCT flagTargetValue) AS numberOfTargetValues
      | FROM feature_flags
      | GROUP BY flagTarget
      """.trimMargin()) { cursor ->
    mapper(
      database.feature_flagsAdapter.flagTargetAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1)!!
    )
  }

  override fun numberOfDistinctTargets(): Query<NumberOfDistinctTargets> =
      numberOfDistinctTargets { flagTarget, numberOfTargetValues ->
    NumberOfDistinctTargets(
      flagTarget,
      numberOfTargetValues
    )
  }

  /**
   * With OR REPLACE, SQLite deletes a row that conflicts on a unique key before inserting, so an
   * old updated_at_date_time_utc is not kept, since that column is not in the insert list.
   */
  override fun insertFlag(feature_flags: Feature_flags) {
    // The trailing 7 is the parameter count and must equal the number of ? placeholders and bind
    // calls below.
    driver.execute(-613446036,
        """
    |INSERT OR REPLACE INTO feature_flags (
    |   flagKey,
    |   flagValueString,
    |   missingValueReason,
    |   flagValueType,
    |   flagTarget,
    |   flagTargetValue,
    |   valueExpirationHours
    |  )
    |  VALUES (?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 7) {
      // Bind positions follow the column list in the SQL, not the field order of Feature_flags.
      bindString(1, feature_flags.flagKey)
      bindString(2, feature_flags.flagValueString)
      // A null reason skips the adapter and binds SQL NULL, which the readers turn back into null.
      bindString(3, feature_flags.missingValueReason?.let { database.feature_flagsAdapter.missingValueReasonAdapter.encode(it) })
      bindString(4, database.feature_flagsAdapter.flagValueTypeAdapter.encode(feature_flags.flagValueType))
      bindString(5, database.feature_flagsAdapter.flagTargetAdapter.encode(feature_flags.flagTarget))
      bindString(6, feature_flags.flagTargetValue)
      // A null expiry binds NULL; readers return it through getLong without !!.
      bindLong(7, feature_flags.valueExpirationHours)
    }
    // Notification comes after execute so that listeners re-query data that is already written; it
    // runs even when no row changed.
    notifyQueries(-613446036) {
      database.featureFlagsQueries.deviceAndPersonFlags +
          database.featureFlagsQueries.deviceOnlyFlags +
          database.featureFlagsQueries.deviceAndMerchantFlags +
          database.featureFlagsQueries.allFlags +
          database.featureFlagsQueries.allTargetsFlags +
          database.featureFlagsQueries.numberOfDistinctTargets +
          database.featureFlagsQueries.numberOfStoredFlags
    }
  }

  /**
   * For each of the four targets, deletes rows whose flagKey is not in that target's list,
   * whatever their flagTargetValue; rows with any other flagTarget are left alone.
   */
  override fun deleteFlagsNotMatchingKeys(
    deviceFlagKeys: Collection<String>,
    merchantFlagKeys: Collection<String>,
    unitFlagKeys: Collection<String>,
    personFlagKeys: Collection<String>
  ) {
    // createArguments builds a placeholder list sized to each collection, such as "(?,?)" for two
    // keys; an empty collection gives "()", and in SQLite "NOT IN ()" is true, so every row of
    // that target is deleted.
    val deviceFlagKeysIndexes = createArguments(count = deviceFlagKeys.size)
    val merchantFlagKeysIndexes = createArguments(count = merchantFlagKeys.size)
    val unitFlagKeysIndexes = createArguments(count = unitFlagKeys.size)
    val personFlagKeysIndexes = createArguments(count = personFlagKeys.size)
    // The identifier is null because the SQL text changes with the list sizes, so no single cached
    // statement fits every call.
    driver.execute(null, """
        |DELETE FROM feature_flags
        |  WHERE (flagTarget = 'Device' AND flagKey NOT IN ${deviceFlagKeysIndexes}) OR
        |        (flagTarget = 'MerchantToken' AND flagKey NOT IN ${merchantFlagKeysIndexes}) OR
        |        (flagTarget = 'UnitToken' AND flagKey NOT IN ${unitFlagKeysIndexes}) OR
        |        (flagTarget = 'PersonToken' AND flagKey NOT IN ${personFlagKeysIndexes})
        """.trimMargin(), deviceFlagKeys.size + merchantFlagKeys.size + unitFlagKeys.size +
        personFlagKeys.size) {
      // Bind indexes are 1-based and run across all four key lists in order.
      deviceFlagKeys.forEachIndexed { index, deviceFlagKey ->
        bindString(index + 1, deviceFlagKey)
      }
      // Merchant keys start right after the device keys; with two device keys, the first merchant
      // key binds at 3.
      merchantFlagKeys.forEachIndexed { index, merchantFlagKey ->
        bindString(deviceFlagKeys.size + index + 1, merchantFlagKey)
      }
      // Example: with device keys ["a","b"] and merchant keys ["c"], the first unit key binds at
      // 4.
      unitFlagKeys.forEachIndexed { index, unitFlagKey ->
        bindString(deviceFlagKeys.size + merchantFlagKeys.size + index + 1, unitFlagKey)
      }
      // The offset is the sum of the three earlier list sizes, so the last bound index equals the
      // total passed as the parameter count.
      personFlagKeys.forEachIndexed { index, personFlagKey ->
        bindString(deviceFlagKeys.size + merchantFlagKeys.size + unitFlagKeys.size + index + 1,
            personFlagKey)
      }
    }
    // Every delete notifies all seven lists, even when no row was deleted.
    notifyQueries(1031917935) {
      database.featureFlagsQueries.deviceAndPersonFlags +
          database.featureFlagsQueries.deviceOnlyFlags +
          database.featureFlagsQueries.deviceAndMerchantFlags +
          database.featureFlagsQueries.allFlags +
          database.featureFlagsQueries.allTargetsFlags +
          database.featureFlagsQueries.numberOfDistinctTargets +
          database.featureFlagsQueries.numberOfStoredFlags
    }
  }

  /**
   * Removes at most the rows matching all three values; flagTarget is encoded with the same
   * adapter the readers decode, so the stored string matches.
   */
  override fun deleteFlag(
    flagKey: String,
    flagTarget: PersistedFlagTarget,
    flagTargetValue: String
  ) {
    driver.execute(184977502,
        """
    |DELETE FROM feature_flags
    |  WHERE flagKey = ? AND flagTarget = ? AND flagTargetValue = ?
    """.trimMargin(), 3) {
      bindString(1, flagKey)
      bindString(2, database.feature_flagsAdapter.flagTargetAdapter.encode(flagTarget))
      bindString(3, flagTargetValue)
    }
    // Fires even when nothing matched, so listeners may re-run with unchanged results.
    notifyQueries(184977502) {
      database.featureFlagsQueries.deviceAndPersonFlags +
          database.featureFlagsQueries.deviceOnlyFlags +
          database.featureFlagsQueries.deviceAndMerchantFlags +
          database.featureFlagsQueries.allFlags +
          database.featureFlagsQueries.allTargetsFlags +
          database.featureFlagsQueries.numberOfDistinctTargets +
          database.featureFlagsQueries.numberOfStoredFlags
    }
  }

  /**
   * The only method here that writes updated_at_date_time_utc; insertFlag leaves it out.
   */
  override fun setUpdatedAt(
    newUpdatedAt: LocalDateTime,
    flagKey: String,
    flagTarget: PersistedFlagTarget,
    flagTargetValue: String
  ) {
    driver.execute(-1894930701,
        """
    |UPDATE feature_flags
    |  SET updated_at_date_time_utc = ?
    |  WHERE flagKey = ?
    |  AND flagTarget = ?
    |  AND flagTargetValue = ?
    """.trimMargin(), 4) {
      // Encoded with the same adapter that the readers use to decode column 6, so the value read
      // back as createdAt equals newUpdatedAt.
      bindString(1, database.feature_flagsAdapter.updated_at_date_time_utcAdapter.encode(newUpdatedAt))
      bindString(2, flagKey)
      bindString(3, database.feature_flagsAdapter.flagTargetAdapter.encode(flagTarget))
      bindString(4, flagTargetValue)
    }
    // Row counts cannot change here, but the count and distinct-target lists are still notified.
    notifyQueries(-1894930701) {
      database.featureFlagsQueries.deviceAndPersonFlags +
          database.featureFlagsQueries.deviceOnlyFlags +
          database.featureFlagsQueries.deviceAndMerchantFlags +
          database.featureFlagsQueries.allFlags +
          database.featureFlagsQueries.allTargetsFlags +
          database.featureFlagsQueries.numberOfDistinctTargets +
          database.featureFlagsQueries.numberOfStoredFlags
    }
  }

  /**
   * Being an inner class gives it the outer driver and deviceOnlyFlags list. The token is fixed at
   * construction, so another device needs another Query. execute runs on each read and on each
   * re-run after a notification.
   */
  private inner class DeviceOnlyFlagsQuery<out T : Any>(
    public val deviceToken: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(deviceOnlyFlags, mapper) {
    /**
     * The literal 'Device' must equal what flagTargetAdapter encodes for that target, or no rows
     * match; ORDER BY flagKey DESC leaves the order of rows with equal keys unspecified.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1749155778,
        """
    |SELECT *
    |  FROM feature_flags
    |  WHERE flagTarget = 'Device' AND flagTargetValue = ?
    |  ORDER BY flagKey DESC
    """.trimMargin(), 1) {
      bindString(1, deviceToken)
    }

    /**
     * Label in the same "FeatureFlags.sq:queryName" form as the names passed to the plain Query
     * constructors.
     */
    override fun toString(): String = "FeatureFlags.sq:deviceOnlyFlags"
  }

  /**
   * Keeps both tokens so each re-execution binds the same pair.
   */
  private inner class DeviceAndMerchantFlagsQuery<out T : Any>(
    public val deviceToken: String,
    public val merchantToken: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(deviceAndMerchantFlags, mapper) {
    /**
     * A row matches either branch, so a flag stored for both the device and the merchant yields
     * two rows that sort next to each other by flagKey.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1150595675,
        """
    |SELECT *
    |  FROM feature_flags
    |  WHERE (flagTarget = 'Device' AND flagTargetValue = ?) OR
    |        (flagTarget = 'MerchantToken' AND flagTargetValue = ?)
    |  ORDER BY flagKey DESC
    """.trimMargin(), 2) {
      // Position 1 is the Device branch and position 2 the MerchantToken branch, matching the
      // order of the ? marks.
      bindString(1, deviceToken)
      bindString(2, merchantToken)
    }

    override fun toString(): String = "FeatureFlags.sq:deviceAndMerchantFlags"
  }

  /**
   * Keeps both tokens so each re-execution binds the same pair.
   */
  private inner class DeviceAndPersonFlagsQuery<out T : Any>(
    public val deviceToken: String,
    public val personToken: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(deviceAndPersonFlags, mapper) {
    /**
     * Same shape as the merchant query, with 'PersonToken' in the second branch.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-2020952648,
        """
    |SELECT *
    |  FROM feature_flags
    |  WHERE (flagTarget = 'Device' AND flagTargetValue = ?) OR
    |        (flagTarget = 'PersonToken' AND flagTargetValue = ?)
    |  ORDER BY flagKey DESC
    """.trimMargin(), 2) {
      // Device token first, person token second, matching the placeholder order in the SQL.
      bindString(1, deviceToken)
      bindString(2, personToken)
    }

    override fun toString(): String = "FeatureFlags.sq:deviceAndPersonFlags"
  }

  /**
   * Keeps all three tokens so each re-execution binds the same values.
   */
  private inner class AllTargetsFlagsQuery<out T : Any>(
    public val deviceToken: String,
    public val merchantToken: String,
    public val unitToken: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(allTargetsFlags, mapper) {
    /**
     * Three OR branches and three parameters; adding a target means changing both the SQL and the
     * bind count.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-554604897,
        """
    |SELECT *
    |  FROM feature_flags
    |  WHERE (flagTarget = 'Device' AND flagTargetValue = ?) OR
    |        (flagTarget = 'MerchantToken' AND flagTargetValue = ?) OR
    |        (flagTarget = 'UnitToken' AND flagTargetValue = ?)
    |  ORDER BY flagKey DESC
    """.trimMargin(), 3) {
      // Bind order follows the branches: Device, then MerchantToken, then UnitToken.
      bindString(1, deviceToken)
      bindString(2, merchantToken)
      bindString(3, unitToken)
    }

    /**
     * Follows the same label form as the other query classes.
     */
    override fun toString(): String = "FeatureFlags.sq:allTargetsFlags"
  }
}
