package com.squareup.util

/** Code that may read a [Secret]'s value says so by implementing this. */
interface SecretReader {
  fun <T> exposed(secret: Secret<T>): T = secret.value
}
