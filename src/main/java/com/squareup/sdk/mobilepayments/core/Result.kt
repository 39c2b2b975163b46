package com.squareup.sdk.mobilepayments.core

/**
 * The result of an SDK call: a [Success] with a value, or a [Failure] with an error code and
 * messages. The accessors give null when asked for the other kind's data.
 */
sealed class Result<out V, out C : ErrorCode> {

  fun isSuccess(): Boolean = this is Success

  /** The value of a [Success]. */
  fun value(): V? = when (this) {
    is Success -> value
    is Failure -> null
  }

  /** The error code of a [Failure]. */
  fun errorCode(): C? = when (this) {
    is Success -> null
    is Failure -> errorCode
  }

  /** The message of a [Failure], to show to the seller. */
  fun errorMessage(): String? = when (this) {
    is Success -> null
    is Failure -> errorMessage
  }

  /** The debug code of a [Failure], for example "settings_settings_already_open". */
  fun debugCode(): String? = when (this) {
    is Success -> null
    is Failure -> debugCode
  }

  data class Success<V, C : ErrorCode>(val value: V) : Result<V, C>()

  data class Failure<V, C : ErrorCode>(
    val errorCode: C,
    val errorMessage: String,
    val errors: List<ErrorDetails>,
    val debugCode: String,
    val debugMessage: String
  ) : Result<V, C>()
}
