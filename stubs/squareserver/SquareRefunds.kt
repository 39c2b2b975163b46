// Stand-in for Square's Connect v2 refunds API (ConnectV2RefundService: POST /v2/refunds), part of the SquareServer
// stand-in, over the payments that SquarePayments holds, as JSON (what the SDK's Retrofit speaks) or Wire protobuf,
// answering in the same form, each request from what it asks: a caller needs a known access token or SDK session
// (as SquarePayments, else 401); a refund needs an idempotency key and a positive amount in the payment's currency
// (INVALID_REQUEST_ERROR / BAD_REQUEST), a known payment (NOT_FOUND) that is COMPLETED (PAYMENT_NOT_REFUNDABLE), and
// no more than what is left unrefunded of the payment's total (REFUND_AMOUNT_INVALID). A refund to a card read at the
// refund (destination_id, as PaymentSource.SwipedCardSource writes it: "SWIPE|reader|card|PIN|EBT account" in
// Base64) needs that card to be the payment's (CARD_DECLINED otherwise) and, for an EBT account, the PIN
// (MISSING_PIN). A refund made is COMPLETED, with the processing fee given back (2.6% of it, as a negative
// ADJUSTMENT); the same idempotency key gives back the same refund. Refusals come back in the answer's `errors`.
package squareserver

import com.squareup.gson.GsonModule
import com.squareup.protos.connect.v2.PaymentRefund
import com.squareup.protos.connect.v2.ProcessingFee
import com.squareup.protos.connect.v2.RefundPaymentRequest
import com.squareup.protos.connect.v2.RefundPaymentResponse
import com.squareup.protos.connect.v2.common.Money
import com.squareup.protos.connect.v2.resources.Error
import com.squareup.protos.connect.v2.resources.Error.Category
import com.squareup.protos.connect.v2.resources.Error.Code
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class SquareRefunds internal constructor(
  private val payments: SquarePayments,
  private val available: () -> Boolean,
) {
  /** Refunds by id, and by the idempotency key they were made with. */
  val refunds = ConcurrentHashMap<String, PaymentRefund>()
  private val byIdempotencyKey = ConcurrentHashMap<String, String>()

  /** Every refund request received, in order. */
  val received = java.util.concurrent.CopyOnWriteArrayList<RefundPaymentRequest>()

  private val gson = GsonModule.provideWireGson()

  internal fun install(server: HttpServer) {
    server.createContext("/v2/refunds") { exchange ->
      val json = exchange.requestHeaders.getFirst("Content-Type")?.contains("protobuf") != true
      if (!available()) return@createContext reply(exchange, 503, ByteArray(0), json)
      val token = exchange.requestHeaders.getFirst("Authorization")?.substringAfter("Bearer ")
      val location = token?.let(payments.accessTokens::get)
        ?: exchange.requestHeaders.getFirst("X-Square-Session")?.let(payments.sessionLocation)
        ?: return@createContext reply(exchange, 401, ByteArray(0), json)
      if (exchange.requestMethod != "POST") return@createContext reply(exchange, 404, ByteArray(0), json)
      val body = exchange.requestBody.readBytes()
      val request = if (json) {
        gson.fromJson(String(body, Charsets.UTF_8), RefundPaymentRequest::class.java)
      } else {
        RefundPaymentRequest.ADAPTER.decode(body)
      }
      received += request
      val response = refund(request, location)
      println("SquareServer <- POST /v2/refunds $request")
      println("SquareServer -> $response")
      reply(
        exchange, 200,
        if (json) gson.toJson(response).toByteArray() else RefundPaymentResponse.ADAPTER.encode(response), json
      )
    }
  }

  @Synchronized
  private fun refund(request: RefundPaymentRequest, location: String): RefundPaymentResponse {
    request.idempotency_key?.let(byIdempotencyKey::get)?.let { return RefundPaymentResponse(refund = refunds[it]) }
    fun refuse(category: Category, code: Code, detail: String, field: String? = null) =
      RefundPaymentResponse(errors = listOf(Error(category = category, code = code, detail = detail, field = field)))

    val amount = request.amount_money
    if (request.idempotency_key.isNullOrEmpty()) {
      return refuse(Category.INVALID_REQUEST_ERROR, Code.BAD_REQUEST, "idempotency_key is required", "idempotency_key")
    }
    if (amount?.amount == null || amount.amount!! <= 0 || amount.currency == null) {
      return refuse(Category.INVALID_REQUEST_ERROR, Code.BAD_REQUEST, "amount_money must be positive", "amount_money")
    }
    val paymentId = request.payment_id
      ?: return refuse(Category.INVALID_REQUEST_ERROR, Code.BAD_REQUEST, "payment_id is required", "payment_id")
    val payment = payments.payments[paymentId]?.takeIf { it.location_id == location }
      ?: return refuse(Category.INVALID_REQUEST_ERROR, Code.NOT_FOUND, "payment $paymentId", "payment_id")
    if (payment.status != "COMPLETED") {
      return refuse(Category.REFUND_ERROR, Code.PAYMENT_NOT_REFUNDABLE, "payment $paymentId is ${payment.status}")
    }
    val total = payment.total_money?.amount ?: 0
    val refunded = refunds.values.filter { it.payment_id == paymentId }.sumOf { it.amount_money?.amount ?: 0 }
    if (amount.currency != payment.total_money?.currency || amount.amount!! > total - refunded) {
      return refuse(
        Category.REFUND_ERROR, Code.REFUND_AMOUNT_INVALID, "${total - refunded} is left to refund", "amount_money"
      )
    }
    request.destination_id?.let { destination ->
      val parts = String(Base64.getDecoder().decode(destination), Charsets.UTF_8).split('|')
      val card = String(Base64.getDecoder().decode(parts.getOrElse(2) { "" }), Charsets.ISO_8859_1)
      val pan = Regex(";?(\\d{12,19})=").find(card)?.groupValues?.get(1)
      if (parts.firstOrNull() != "SWIPE" || pan == null || pan.takeLast(4) != payment.card_details?.card?.last_4) {
        return refuse(Category.REFUND_ERROR, Code.CARD_DECLINED, "the card read is not the payment's card")
      }
      val ebtAccount = parts.getOrElse(4) { "" }
      if (ebtAccount.isNotEmpty() && parts.getOrElse(3) { "" }.isEmpty()) {
        return refuse(Category.REFUND_ERROR, Code.MISSING_PIN, "an EBT refund needs the card's PIN")
      }
    }
    val now = rfc3339.get().format(Date())
    val refund = PaymentRefund(
      id = UUID.randomUUID().toString(),
      status = "COMPLETED",
      location_id = location,
      amount_money = amount,
      app_fee_money = request.app_fee_money,
      processing_fee = listOf(
        ProcessingFee(
          effective_at = now,
          type = "ADJUSTMENT",
          amount_money = Money(amount = -(amount.amount!! * 26 / 1000), currency = amount.currency),
        )
      ),
      payment_id = paymentId,
      order_id = request.order_id ?: payment.order_id,
      reason = request.reason,
      created_at = now,
      updated_at = now,
      team_member_id = request.team_member_id,
      destination_type = if (request.destination_id != null) "CARD" else payment.source_type,
    )
    refunds[refund.id!!] = refund
    byIdempotencyKey[request.idempotency_key!!] = refund.id!!
    return RefundPaymentResponse(refund = refund)
  }

  private fun reply(exchange: HttpExchange, code: Int, body: ByteArray, json: Boolean) {
    exchange.responseHeaders.add("Content-Type", if (json) "application/json" else "application/x-protobuf")
    exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
    if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
    exchange.close()
  }

  private companion object {
    val rfc3339 = ThreadLocal.withInitial {
      SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }
  }
}
