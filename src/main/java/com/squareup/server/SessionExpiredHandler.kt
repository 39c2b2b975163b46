package com.squareup.server

/** Told when a server answers that the session has expired (HTTP 401). */
fun interface SessionExpiredHandler {
  fun onSessionExpired()
}
