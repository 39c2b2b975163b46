/*
 * Lazily loads and saves a java.util.Properties file with Rx types, touching the file only on
 * subscription; update loads, applies the change to the loaded object, then saves it.
 */
package com.squareup.util.rx2

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Properties
import kotlin.jvm.JvmStatic

object Rx2Properties {
  @CheckReturnValue @JvmStatic
  fun load(file: File) = Single.fromCallable {
    Properties().apply {
      // A missing or unreadable file yields empty properties rather than an error.
      if (file.exists() && file.canRead()) FileInputStream(file).use { load(it) }
    }
  }

  @CheckReturnValue
  fun save(
    file: File,
    props: Properties
  ) = Completable.fromAction {
    // FileOutputStream truncates the file, so the whole set is rewritten, and clear leaves it with
    // no entries.
    FileOutputStream(file).use { props.store(it, null) }
  }

  @CheckReturnValue @JvmStatic
  fun update(
    file: File,
    update: (Properties) -> Unit
  ) = load(file).flatMapCompletable { save(file, it.apply(update)) }

  @CheckReturnValue
  fun clear(file: File) = save(file, Properties())
}
