package com.squareup.util

import java.util.UUID
import javax.inject.Inject

/** Makes ids unique across installations. */
class Unique @Inject constructor() {
  fun generate(): String = UUID.randomUUID().toString()
}
