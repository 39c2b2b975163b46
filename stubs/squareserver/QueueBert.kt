// Stand-in for QueueBert, Square's queue for payments taken offline (QueuebertService), part of the SquareServer
// stand-in and served on its port, as JSON (what the SDK's Retrofit speaks) or Wire protobuf, answering in the same
// form. It answers from each request: an enqueued payment needs its client id,
// idempotency key, location and an encrypted payload naming its key, else it is refused with the reason; a payment
// enqueued again under the same idempotency key is taken once. Asked for the status of payments, it gives each one
// it holds for that location as COMPLETED with the id of the payment it made of it, others as NOT_FOUND. Its health
// endpoint answers 200, or 503 while `available` is false (then every endpoint answers 503).
package squareserver

import com.squareup.gson.GsonModule
import com.squareup.protos.client.store_and_forward.v2payments.EnqueuePaymentsRequest
import com.squareup.protos.client.store_and_forward.v2payments.EnqueuePaymentsResponse
import com.squareup.protos.client.store_and_forward.v2payments.EnqueueResult
import com.squareup.protos.client.store_and_forward.v2payments.GetPaymentsStatusRequest
import com.squareup.protos.client.store_and_forward.v2payments.GetPaymentsStatusResponse
import com.squareup.protos.client.store_and_forward.v2payments.PaymentStatus
import com.squareup.protos.client.store_and_forward.v2payments.ProcessingState
import com.squareup.protos.client.store_and_forward.v2payments.QueuedPayment
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class QueueBert(server: HttpServer) {
  /** The payments taken, by client id. */
  val enqueued = ConcurrentHashMap<String, QueuedPayment>()

  /** The payment made of each payment taken, by client id. */
  val paymentIds = ConcurrentHashMap<String, String>()

  @Volatile var available = true

  private val batches = AtomicInteger()

  private val gson = GsonModule.provideWireGson()

  init {
    server.createContext("/1.0/queuebert/health") { reply(it, if (available) 200 else 503, ByteArray(0)) }
    server.createContext("/1.0/queuebert/payments/enqueue") { exchange ->
      if (!available) return@createContext reply(exchange, 503, ByteArray(0))
      val request = decode(exchange, EnqueuePaymentsRequest.ADAPTER, EnqueuePaymentsRequest::class.java)
      val response = EnqueuePaymentsResponse(
        batch_id = "batch-${batches.incrementAndGet()}",
        results = request.payments.map(::enqueue),
      )
      answer(exchange, EnqueuePaymentsResponse.ADAPTER, response)
    }
    server.createContext("/1.0/queuebert/payments/status") { exchange ->
      if (!available) return@createContext reply(exchange, 503, ByteArray(0))
      val request = decode(exchange, GetPaymentsStatusRequest.ADAPTER, GetPaymentsStatusRequest::class.java)
      val statuses = request.client_ids.map { clientId ->
        val payment = enqueued[clientId]?.takeIf { it.location_id == request.location_id }
        if (payment == null) {
          PaymentStatus(client_id = clientId, state = ProcessingState.NOT_FOUND)
        } else {
          PaymentStatus(client_id = clientId, state = ProcessingState.COMPLETED, payment_id = paymentIds[clientId])
        }
      }
      answer(exchange, GetPaymentsStatusResponse.ADAPTER, GetPaymentsStatusResponse(statuses = statuses))
    }
  }

  private fun enqueue(payment: QueuedPayment): EnqueueResult {
    val missing = listOfNotNull(
      "client_id".takeIf { payment.client_id.isNullOrEmpty() },
      "idempotency_key".takeIf { payment.idempotency_key.isNullOrEmpty() },
      "location_id".takeIf { payment.location_id.isNullOrEmpty() },
      "payment.bletchley_key_id".takeIf { payment.payment?.bletchley_key_id.isNullOrEmpty() },
      "payment.encrypted_payload".takeIf { (payment.payment?.encrypted_payload?.size ?: 0) == 0 },
    )
    if (missing.isNotEmpty()) {
      return EnqueueResult(client_id = payment.client_id, enqueued = false, error = "missing ${missing.joinToString()}")
    }
    val clientId = payment.client_id!!
    val earlier = enqueued.values.firstOrNull { it.idempotency_key == payment.idempotency_key }
    if (earlier == null) {
      enqueued[clientId] = payment
      paymentIds[clientId] = "qb-" + payment.idempotency_key!!.hashCode().toUInt().toString(16)
    }
    return EnqueueResult(client_id = clientId, enqueued = true)
  }

  private fun json(exchange: HttpExchange) =
    exchange.requestHeaders.getFirst("Content-Type")?.contains("protobuf") != true

  private fun <M : Message<M, *>> decode(exchange: HttpExchange, adapter: ProtoAdapter<M>, type: Class<M>): M {
    val body = exchange.requestBody.readBytes()
    return if (json(exchange)) gson.fromJson(String(body, Charsets.UTF_8), type) else adapter.decode(body)
  }

  private fun <M : Message<M, *>> answer(exchange: HttpExchange, adapter: ProtoAdapter<M>, message: M) {
    println("SquareServer <- POST ${exchange.requestURI.path}")
    println("SquareServer -> $message")
    reply(exchange, 200, if (json(exchange)) gson.toJson(message).toByteArray() else adapter.encode(message))
  }

  private fun reply(exchange: HttpExchange, code: Int, body: ByteArray) {
    exchange.responseHeaders.add("Content-Type", if (json(exchange)) "application/json" else "application/x-protobuf")
    exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
    if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
    exchange.close()
  }
}
