package com.squareup.server

import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.SuccessOrFailure
import com.squareup.receiving.SuccessOrFailure.HandleSuccess
import com.squareup.receiving.SuccessOrFailure.ShowFailure
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * A server call declared by a Retrofit service. Nothing is sent until [awaitSuccessOrFailure],
 * which sorts the answer: an accepted body that [isSuccessful] approves is a success, anything
 * else a failure.
 */
abstract class StandardResponse<T : Any>(private val factory: Factory<T>) {
  /** Makes the call each time it is asked. */
  fun interface Factory<T : Any> {
    suspend fun receive(): ReceivedResponse<T>
  }

  abstract fun isSuccessful(response: T): Boolean

  suspend fun awaitReceived(): ReceivedResponse<T> =
    when (val received = factory.receive()) {
      is ReceivedResponse.Okay.Accepted ->
        if (isSuccessful(received.response)) received
        else ReceivedResponse.Okay.Rejected(received.response)
      else -> received
    }

  /** The call as an Rx [Single], made when subscribed. */
  fun receivedResponse(): Single<ReceivedResponse<T>> = rxSingle(Dispatchers.Unconfined) { awaitReceived() }

  suspend fun awaitSuccessOrFailure(): SuccessOrFailure<T> =
    when (val received = awaitReceived()) {
      is ReceivedResponse.Okay.Accepted -> HandleSuccess(received.response)
      else -> ShowFailure(received)
    }
}

/** A call whose every answered body counts as success. */
class AcceptedResponse<T : Any>(factory: Factory<T>) : StandardResponse<T>(factory) {
  override fun isSuccessful(response: T): Boolean = true
}

/**
 * Lets Retrofit services return [StandardResponse] types: each is built around the service's
 * call, made off the main thread when awaited.
 */
class StandardResponseCallAdapterFactory : CallAdapter.Factory() {
  override fun get(
    returnType: Type,
    annotations: Array<out Annotation>,
    retrofit: Retrofit
  ): CallAdapter<*, *>? {
    val rawType = getRawType(returnType)
    if (!StandardResponse::class.java.isAssignableFrom(rawType)) return null
    val bodyType = bodyTypeOf(returnType)
    val constructor = rawType.getConstructor(StandardResponse.Factory::class.java)
    return object : CallAdapter<Any, Any> {
      override fun responseType(): Type = bodyType

      override fun adapt(call: Call<Any>): Any =
        constructor.newInstance(StandardResponse.Factory { receive(call.clone()) })
    }
  }

  private fun bodyTypeOf(type: Type): Type {
    if (type is ParameterizedType && getRawType(type) == AcceptedResponse::class.java) {
      return getParameterUpperBound(0, type)
    }
    var current: Type = (type as? Class<*>)?.genericSuperclass ?: type
    while (getRawType(current) != StandardResponse::class.java) {
      current = getRawType(current).genericSuperclass
    }
    return getParameterUpperBound(0, current as ParameterizedType)
  }

  private suspend fun receive(call: Call<Any>): ReceivedResponse<Any> = withContext(Dispatchers.IO) {
    val response = try {
      call.execute()
    } catch (e: IOException) {
      return@withContext ReceivedResponse.Error.NetworkError
    }
    val body = response.body()
    when {
      response.isSuccessful && body != null -> ReceivedResponse.Okay.Accepted(body)
      response.code() == 401 -> ReceivedResponse.Error.SessionExpired(null)
      response.code() >= 500 -> ReceivedResponse.Error.ServerError(response.code())
      else -> ReceivedResponse.Error.ClientError(null, response.code())
    }
  }
}
