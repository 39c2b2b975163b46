/*
 * Checks that a PersistentFile subclass writes and reads a value through a file, both
 * synchronously and through AsyncCallback. TextFile stores the string as UTF-8 bytes with nothing
 * else. File work runs on a single-thread executor, while callbacks run on whatever thread posts
 * them through a direct Executor. Each step builds a new instance for the same path, so values
 * must come from disk and not from memory.
 */
package com.squareup.persistent

import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersistentFileTest {
  /**
   * JUnit builds a new test instance per test, so each test gets its own empty temporary folder.
   */
  private val dir = Files.createTempDirectory("persistent").toFile()
  private val fileThread = Executors.newSingleThreadExecutor()

  /**
   * The class is inner so it can use fileThread; the second executor runs callbacks inline.
   */
  private inner class TextFile(file: File) : PersistentFile<String>(file, fileThread, Executor { it.run() }) {
    override fun read(inputStream: InputStream) = inputStream.readBytes().decodeToString()
    override fun write(value: String, outputStream: OutputStream) = outputStream.write(value.encodeToByteArray())
  }

  @Test fun writesAndReadsTheValueAcrossInstances() {
    val file = File(dir, "nested/trip.txt")
    // A missing file reads as null, not as an error.
    assertNull(TextFile(file).getSynchronous())
    // The "nested" folder does not exist yet, and the test expects the write to create it.
    TextFile(file).setSynchronous("fare 12.50")
    // The file holds exactly the value's bytes, with no header or framing.
    assertEquals("fare 12.50", file.readText())
    assertEquals("fare 12.50", TextFile(file).getSynchronous())
  }

  @Test fun backgroundSetAndGetAnswerThroughTheCallback() {
    val file = File(dir, "tip.txt")
    val written = CountDownLatch(1)
    TextFile(file).set("tip 2", object : AsyncCallback<String> {
      override fun onSuccess(value: String?) = written.countDown()
      // onError rethrows on a background thread, so a failure shows up as the latch timing out
      // rather than as this exception.
      override fun onError(e: Throwable) = throw e
    })
    // await returns false if no success arrives within five seconds.
    assertTrue(written.await(5, TimeUnit.SECONDS))
    var read: String? = null
    val done = CountDownLatch(1)
    TextFile(file).get(object : AsyncCallback<String> {
      override fun onSuccess(value: String?) {
        read = value
        done.countDown()
      }
      override fun onError(e: Throwable) = throw e
    })
    assertTrue(done.await(5, TimeUnit.SECONDS))
    assertEquals("tip 2", read)
  }

  /**
   * A failed synchronous write surfaces as an IllegalStateException.
   */
  @Test(expected = IllegalStateException::class)
  fun aWriteThatFailsThrows() {
    // The file's place is taken by a folder, so it cannot be opened for writing.
    val file = File(dir, "taken").apply { mkdirs() }
    TextFile(file).setSynchronous("x")
  }
}
