package com.squareup.persistent

import com.google.gson.Gson
import com.squareup.thread.executor.MainThread
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Type
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Keeps values as JSON files, read and written on the file thread, with callbacks on the main
 * thread. [gson] is the one used where the caller gives none.
 */
class DefaultPersistentFactory @Inject constructor(
  private val gson: Gson,
  private val fileThreadExecutor: Executor,
  private val mainThread: MainThread,
) : PersistentFactory {
  override fun <T : Any> createGsonPersistent(file: File, gson: Gson, type: Type): Persistent<T> =
    GsonFile(file, gson, type)

  fun <T : Any> createGsonPersistent(file: File, type: Type): Persistent<T> =
    GsonFile(file, gson, type)

  private inner class GsonFile<T : Any>(
    file: File,
    private val gson: Gson,
    private val type: Type,
  ) : PersistentFile<T>(file, fileThreadExecutor, mainThread) {
    override fun read(inputStream: InputStream): T =
      inputStream.reader().use { gson.fromJson(it, type) }

    override fun write(value: T, outputStream: OutputStream) {
      val writer = outputStream.writer()
      gson.toJson(value, type, writer)
      writer.flush()
    }
  }
}
