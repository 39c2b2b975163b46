package com.squareup.http.interceptor

import java.util.UUID
import javax.inject.Inject

/** Makes the id that traces one request through Square's servers (Speleo). */
class SpeleoIdGenerator @Inject constructor() {
  fun next(): String = UUID.randomUUID().toString()
}
