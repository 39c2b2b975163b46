package com.squareup.receiving

/** A [ReceivedResponse] sorted into what to handle as success and what to show as failure. */
sealed class SuccessOrFailure<out T> {
  class HandleSuccess<out T>(val response: T) : SuccessOrFailure<T>()

  class ShowFailure<out T>(val received: ReceivedResponse<T>) : SuccessOrFailure<T>()
}
