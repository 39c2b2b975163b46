/*
 * Provides the feature-flags SQLDelight database for the app scope: its file path, an Android
 * SQLite driver, the Database with its column adapters, and a one-thread dispatcher for database
 * work. A second module gives flag bootstrap its own one-thread dispatcher. The driver, the
 * Database and both dispatchers are single per app scope, so every injection site shares them. The
 * file path is unscoped.
 */
package com.squareup.featureflags

import android.app.Application
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.database.FeatureFlagsDatabaseContext
import com.squareup.featureflags.database.SqlDriverCallbackWithDowngrades
import com.squareup.featureflags.db.Feature_flags
import com.squareup.featureflags.impl.Database
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.EnumColumnAdapter
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import dagger.Module
import dagger.Provides
import java.io.File
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asCoroutineDispatcher
import org.threeten.bp.LocalDateTime
import shadow.com.squareup.anvil.annotations.ContributesTo

/** The flags database: one file in the app's databases, used on a thread of its own. */
@Module
@ContributesTo(AppScope::class)
object FeatureFlagsDbModule {
  /**
   * The file path and the driver both use this name, so they refer to the same database.
   */
  const val DATABASE_NAME = "feature_flags.db"

  @Provides
  fun provideDatabaseFile(application: Application): File =
    application.getDatabasePath(DATABASE_NAME)

  /**
   * Scoped so that a single driver, and its connection, serves the whole app scope.
   */
  @Provides
  @SingleIn(AppScope::class)
  fun providesDatabaseDriver(application: Application): SqlDriver =
    AndroidSqliteDriver(
      schema = Database.Schema,
      context = application,
      name = DATABASE_NAME,
      callback = SqlDriverCallbackWithDowngrades()
    )

  /**
   * EnumColumnAdapter stores each enum by its name as text, so renaming an enum constant breaks
   * reading rows already stored under the old name.
   */
  @Provides
  @SingleIn(AppScope::class)
  fun providesDatabase(driver: SqlDriver): Database =
    Database(
      driver,
      Feature_flags.Adapter(
        missingValueReasonAdapter = EnumColumnAdapter(),
        flagValueTypeAdapter = EnumColumnAdapter(),
        flagTargetAdapter = EnumColumnAdapter(),
        updated_at_date_time_utcAdapter = LocalDateTimeAdapter
      )
    )

  /**
   * A single daemon thread runs database work one task at a time and does not keep the process
   * alive.
   */
  @Provides
  @SingleIn(AppScope::class)
  @FeatureFlagsDatabaseContext
  fun providesDedicatedDatabaseThread(): CoroutineContext =
    Executors.newSingleThreadExecutor { Thread(it, "feature-flags-db").apply { isDaemon = true } }
      .asCoroutineDispatcher()

  /** Stored as ISO text, the form the table's default writes. */
  private object LocalDateTimeAdapter : ColumnAdapter<LocalDateTime, String> {
    // A space between the date and the time, as SQLite's datetime text has, is replaced by the 'T'
    // that LocalDateTime.parse requires.
    override fun decode(databaseValue: String): LocalDateTime =
      LocalDateTime.parse(databaseValue.replace(' ', 'T'))

    // toString writes ISO text with a 'T', which decode reads back unchanged.
    override fun encode(value: LocalDateTime): String = value.toString()
  }
}

/** Flags are loaded on a thread of their own. */
@Module
@ContributesTo(AppScope::class)
object FeatureFlagsThreadModule {
  /**
   * A thread of its own, separate from the database thread, so bootstrap tasks and database tasks
   * run on different threads.
   */
  @Provides
  @SingleIn(AppScope::class)
  @com.squareup.featureflags.bootstrap.FeatureFlagsBootstrapThread
  fun providesBootstrapThread(): CoroutineContext =
    Executors.newSingleThreadExecutor { Thread(it, "feature-flags-bootstrap").apply { isDaemon = true } }
      .asCoroutineDispatcher()
}
