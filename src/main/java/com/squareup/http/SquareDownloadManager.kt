package com.squareup.http

import java.io.File

/** Downloads files from Square's servers. */
interface SquareDownloadManager {
  /** Saves the body at [url] into [target]; throws IOException when the answer is not 2xx. */
  fun download(url: String, target: File)
}
