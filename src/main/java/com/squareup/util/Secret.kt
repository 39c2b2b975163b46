package com.squareup.util

/**
 * Wrapper type that keeps a secret value out of its string form.
 * Code in this module can get access to the value in `Secret` by referencing the property `value`.
 * This avoids situations where the developer can leak the secret by concatenating it directly
 * to something like a string.
 */
data class Secret<T>(internal val value: T) {
  /**
   * The data class toString would print the value; this keeps it out of logs and string
   * concatenation.
   */
  override fun toString(): String {
    return "[REDACTED]"
  }
}
