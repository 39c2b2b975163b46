package com.squareup.http

/** The server the app talks to. */
interface Server {
  /** Its base URL, e.g. "https://api-global.squareup.com/". */
  val url: String
}
