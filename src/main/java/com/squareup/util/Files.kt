package com.squareup.util

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.SequenceInputStream
import java.text.DecimalFormat
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executor

import kotlin.jvm.JvmStatic
import kotlin.math.log10
import kotlin.math.pow

import logcat.LogPriority
import logcat.logcat

object Files {
  @JvmStatic
  @Throws(IOException::class)
  fun InputStream.copyTo(file: File) = use { inputStream ->
    FileOutputStream(file).use { outputStream ->
      inputStream.copyTo(outputStream)
      // Forces the written bytes to the device before close, so the copy is durable once this
      // returns.
      outputStream.getFD().sync()
    }
  }

  @JvmStatic
  @Throws(IOException::class)
  fun File.copyTo(outputStream: OutputStream) = FileInputStream(this).use {
    it.copyTo(outputStream)
  }

  /** Create the specified directory, including ancestors, if it does not already exist. */
  @JvmStatic
  fun File.mkdirsSafe() {
    if (!exists()) {
      mkdirs()
    }
    // Also throws when mkdirs fails or the path already exists as a regular file.
    require(isDirectory) { "Unable to create $this" }
  }

  /** Reads up to [maxLength] bytes from the start of this file. */
  @JvmStatic
  @Throws(IOException::class)
  fun File.readPartially(maxLength: Long): ByteArray {
    // Example: a 10-byte file with maxLength 4 gives a 4-byte buffer.
    val buffer = ByteArray(minOf(length(), maxLength).toInt())
    FileInputStream(this).use {
      it.read(buffer)
    }
    return buffer
  }

  /** Returns a concatenated view of the readable files, reading from each one by one. */
  @JvmStatic
  @Throws(IOException::class)
  fun Collection<File>.readFilesAsOne(): SequenceInputStream {
    val readableFiles = filter { file ->
      file.isReadable().also { readable ->
        if (!readable) {
          logcat("Files", LogPriority.DEBUG) { "File $file is not readable" }
        }
      }
    }

    // Every readable file is opened here, in collection order; closing the result closes the
    // streams not yet consumed.
    return SequenceInputStream(Collections.enumeration(readableFiles.map { FileInputStream(it) }))
  }

  /** Best effort deletion of a file. */
  @JvmStatic
  fun File.deleteSilently(executor: Executor) {
    // Runs on the executor, so this returns before deletion happens; a failure is only logged.
    executor.execute {
      if (exists() && !delete()) {
        logcat("Files", LogPriority.DEBUG) { String.format(Locale.US, "Failed to delete %s.", this) }
      }
    }
  }

  @JvmStatic
  fun build(
    baseFile: File,
    vararg parts: String
  ): File = parts.fold(baseFile) { parentFile, part -> File(parentFile, part) }

  @JvmStatic
  fun readableFileSizeFromBytes(sizeBytes: Long): String {
    if (sizeBytes <= 0) return "0"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    // Uses powers of 1000, not 1024. Example: 1,500,000 gives log10 6.18 / 3 = 2, so "1.5 MB".
    // Zero or negative sizes give "0" with no unit.
    val digitGroups = (log10(sizeBytes.toDouble()) / log10(1000.0)).toInt()
    return DecimalFormat("#,##0.#").format(sizeBytes / 1000.0.pow(digitGroups.toDouble())) + " " +
        units[digitGroups]
  }

  /**
   * Returns a list of files, starting with the most recent, ending with the given [baseFilePath]
   *
   * For example, if baseFilePath is foo.txt, and overflowFileCount is 3, it will return:
   * [
   *   foo.txt.03,
   *   foo.txt.02,
   *   foo.txt.01,
   *   foo.txt
   * ]
   *
   * It will only return files in the list which are readable.
   */
  @JvmStatic
  fun getFilePlusOverflow(
    baseFilePath: String,
    overflowFileCount: Int
  ): List<File> {
    // The suffix is written with %02d, so counts stay within two digits; others throw
    // IllegalStateException.
    check(overflowFileCount in 0..99) { "Invalid overflowFileCount: $overflowFileCount" }

    val logFiles = mutableListOf<File>()
    // Counts down so the highest suffix comes first and the base file last.
    for (i in overflowFileCount downTo 1) {
      val file = File(String.format(Locale.US, "%s.%02d", baseFilePath, i))
      if (file.isReadable()) {
        logFiles.add(file)
      } else {
        logcat("Files", LogPriority.DEBUG) { String.format(Locale.US, "File %s is not readable", file) }
      }
    }
    val file = File(baseFilePath)
    if (file.isReadable()) {
      logFiles.add(file)
    } else {
      logcat("Files", LogPriority.DEBUG) { "File at $file is not readable" }
    }

    return logFiles
  }

  private fun File.isReadable() = exists() && canRead()

  /** Replaces spaces with dashes and strips characters that are unsafe in filenames. */
  @JvmStatic
  fun getSafeFilename(potentialFilename: String): String = potentialFilename
      .replace(' ', '-')
      .replace(UNSAFE_FILENAME_CHARACTERS_REGEX, "")

  private val UNSAFE_FILENAME_CHARACTERS_REGEX = Regex("""[#%&{}\\<>*?/!'":@]""")

  /**
   * Creates and returns the [Uri] for this file, or throws IllegalArgumentException
   * if no such [Uri] can be created. The [Uri] uses the authority
   * "<package name>.fileprovider".
   */
  @JvmStatic
  fun File.getUriForFile(context: Context): Uri {
    logcat("Files", LogPriority.DEBUG) { "package name is ${context.packageName}" }

    // FileProvider throws IllegalArgumentException when the file is outside the roots configured
    // for this authority.
    return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", this)
  }
}
