@file:JvmName("SecretKt")

package com.squareup.util

/**
 * Converts T to a redacted `Secret<T>`.
 * Usage:
 *   "test string literal".redacted()
 *   someStringValue.redacted()
 */
fun <T> T.redacted() = Secret(this)

/** Mimic Kotlin's isNullOrEmpty extension for a `Secret`'s `String` value */
fun Secret<String>?.isNullOrEmpty(): Boolean {
  // A null Secret and a null or empty value both count as empty.
  val value = this?.value
  return value.isNullOrEmpty()
}

/** Mimic Kotlin's isNotEmpty extension for a `Secret`'s `String` value */
fun Secret<String>.isNotEmpty(): Boolean {
  return !value.isEmpty()
}
