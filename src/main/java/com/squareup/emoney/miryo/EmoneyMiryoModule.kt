/*
 * Provides the three values of an unfinished card write: a dangling flag and two ids. Each one
 * reads its JSON file when provided and otherwise falls back to a default. Each is given a
 * callback that writes a value back as JSON.
 */
package com.squareup.emoney.miryo

import com.google.gson.Gson
import com.squareup.persistent.AtomicSyncedValue
import dagger.Module
import dagger.Provides
import java.io.File

/** The values of an unfinished card write, each kept in its own file of the user's directory. */
@Module
object EmoneyMiryoModule {
  /**
   * javaObjectType gives java.lang.Boolean, the boxed class that Gson can return.
   */
  @Provides
  fun provideAtomicBoolean(gson: Gson, userDataDirectory: File): AtomicSyncedValue<Boolean> =
    persisted(gson, File(userDataDirectory, "emoney-miryo-dangling.json"), false, Boolean::class.javaObjectType)

  @Provides
  fun provideMiryoConnectionId(gson: Gson, userDataDirectory: File): AtomicSyncedValue<String> =
    persisted(gson, File(userDataDirectory, "emoney-miryo-connection-id.json"), "", String::class.java)

  @Provides
  fun provideMiryoTransactionId(gson: Gson, userDataDirectory: File): AtomicSyncedValue<String> =
    persisted(gson, File(userDataDirectory, "emoney-miryo-transaction-id.json"), "", String::class.java)

  private fun <T : Any> persisted(gson: Gson, file: File, default: T, type: Class<T>): AtomicSyncedValue<T> {
    // A missing file, or JSON that parses to null, falls back to the default.
    val saved = if (file.exists()) gson.fromJson(file.readText(), type) else null
    return AtomicSyncedValue(saved ?: default) { value ->
      file.parentFile?.mkdirs()
      // mkdirs runs first so the write can succeed before the user directory exists.
      file.writeText(gson.toJson(value))
    }
  }
}
