package com.squareup.receiving

/** What came back from a server call: an answer the server gave, or an error on the way. */
sealed class ReceivedResponse<out T> {
  /** The same answer with its body turned by [transform]; errors pass through unchanged. */
  fun <R> map(transform: (T) -> R): ReceivedResponse<R> = when (this) {
    is Okay.Accepted -> Okay.Accepted(transform(response))
    is Okay.Rejected -> Okay.Rejected(transform(response))
    is Error.ClientError -> Error.ClientError(response?.let(transform), statusCode)
    is Error.SessionExpired -> Error.SessionExpired(response?.let(transform))
    is Error.ServerError -> this
    Error.NetworkError -> Error.NetworkError
  }

  /** The server answered with a body. */
  sealed class Okay<out T>(val response: T) : ReceivedResponse<T>() {
    /** The server did what was asked. */
    class Accepted<out T>(response: T) : Okay<T>(response)

    /** The server answered but refused (the body says why). */
    class Rejected<out T>(response: T) : Okay<T>(response)
  }

  sealed class Error<out T> : ReceivedResponse<T>() {
    /** No answer: the connection failed. */
    object NetworkError : Error<Nothing>()

    /** An HTTP 5xx answer. */
    class ServerError(val statusCode: Int) : Error<Nothing>()

    /** An HTTP 4xx answer other than 401, with its body if it could be read. */
    class ClientError<out T>(val response: T?, val statusCode: Int) : Error<T>()

    /** An HTTP 401: the session is no longer valid. */
    class SessionExpired<out T>(val response: T?) : Error<T>()
  }
}
