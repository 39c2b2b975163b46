/*
 * Declares the feature-flags database, whose companion hands construction and the schema over to
 * the implementation package.
 */
package com.squareup.featureflags.impl

import com.squareup.featureflags.db.FeatureFlagsQueries
import com.squareup.featureflags.db.Feature_flags
import com.squareup.featureflags.impl.impl.newInstance
import com.squareup.featureflags.impl.impl.schema
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

public interface Database : Transacter {
  public val featureFlagsQueries: FeatureFlagsQueries

  public companion object {
    public val Schema: SqlDriver.Schema
      get() = Database::class.schema

    /**
     * Rows of feature_flags are read and written through feature_flagsAdapter, so every database
     * must be given one.
     */
    public operator fun invoke(driver: SqlDriver, feature_flagsAdapter: Feature_flags.Adapter):
        Database = Database::class.newInstance(driver, feature_flagsAdapter)
  }
}
