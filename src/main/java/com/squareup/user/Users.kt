package com.squareup.user

import java.io.File

/** Where each seller's own files are kept. */
object Users {
  /** The seller's folder under the app's [dataDirectory], one per merchant token, made if missing. */
  @JvmStatic
  fun getUserDirectory(dataDirectory: File, merchantToken: String): File =
    File(File(dataDirectory, "users"), merchantToken).apply { mkdirs() }
}
