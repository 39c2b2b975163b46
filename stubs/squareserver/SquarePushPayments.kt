// Stand-in for Square's push payment service (PushPaymentService), part of the SquareServer stand-in and served on
// its port, as JSON (what the SDK's Retrofit speaks) or Wire protobuf, answering in the same form. Asked for a
// buyer's link, it needs the transaction id, a positive amount, its currency and a push payment type it knows
// (CashApp, MultiQrCode), else it answers 400. It keeps the transaction and answers the link the buyer pays it
// through (on this server), valid for `expiresInSeconds`; when the request gives a QR code size it also draws the
// link's QR code (PNG, that size). A transaction asked for again gets the same link. The link is served: a buyer's
// wallet opens it with `?cashtag=` (Cash App) or `?wallet=` (a multi-wallet code's wallet), and the status call
// then names that buyer (before, none), asking the client to ask again after `pollIntervalSeconds`; it answers
// 400 for a transaction that no link was asked for.
package squareserver

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.squareup.gson.GsonModule
import com.squareup.protos.client.push.GetBuyerAuthUrlRequest
import com.squareup.protos.client.push.GetBuyerAuthUrlResponse
import com.squareup.protos.client.push.GetPushPaymentStatusRequest
import com.squareup.protos.client.push.GetPushPaymentStatusResponse
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import okio.ByteString.Companion.toByteString

class SquarePushPayments(private val server: HttpServer) {
  /** The transactions a link was asked for, by transaction id. */
  val transactions = ConcurrentHashMap<String, GetBuyerAuthUrlRequest>()

  /** Who opened each transaction's link: its query (`cashtag=...` or `wallet=...`), by transaction id. */
  val buyers = ConcurrentHashMap<String, Map<String, String>>()

  @Volatile var expiresInSeconds = 90

  @Volatile var pollIntervalSeconds = 2

  private val gson = GsonModule.provideWireGson()

  init {
    server.createContext("/1.0/push-payments/buyer-auth-url") { exchange ->
      val body = exchange.requestBody.readBytes()
      val request = if (json(exchange)) {
        gson.fromJson(String(body, Charsets.UTF_8), GetBuyerAuthUrlRequest::class.java)
      } else {
        GetBuyerAuthUrlRequest.ADAPTER.decode(body)
      }
      val transactionId = request.transaction_id
      if (transactionId.isNullOrEmpty() || (request.amount ?: 0) <= 0 || request.currency_code.isNullOrEmpty() ||
        request.payment_type !in TYPES
      ) {
        println("SquareServer <- POST ${exchange.requestURI.path} refused: $request")
        return@createContext reply(exchange, 400, ByteArray(0))
      }
      transactions.putIfAbsent(transactionId, request)
      val link = "http://127.0.0.1:${server.address.port}/push-payments/pay/$transactionId"
      val response = GetBuyerAuthUrlResponse.Builder()
        .auth_url(link)
        .expires_in(expiresInSeconds)
        .apply { request.qr_code_size?.let { qr_code(qrCode(link, it).toByteString()) } }
        .build()
      println("SquareServer <- POST ${exchange.requestURI.path} $request")
      println("SquareServer -> $response")
      reply(exchange, 200, if (json(exchange)) gson.toJson(response).toByteArray() else GetBuyerAuthUrlResponse.ADAPTER.encode(response))
    }
    status()
  }

  private fun status() {
    server.createContext("/1.0/push-payments/status") { exchange ->
      val body = exchange.requestBody.readBytes()
      val request = if (json(exchange)) {
        gson.fromJson(String(body, Charsets.UTF_8), GetPushPaymentStatusRequest::class.java)
      } else {
        GetPushPaymentStatusRequest.ADAPTER.decode(body)
      }
      val transactionId = request.transaction_id
      if (transactionId == null || !transactions.containsKey(transactionId)) return@createContext reply(exchange, 400, ByteArray(0))
      val buyer = buyers[transactionId].orEmpty()
      val response = GetPushPaymentStatusResponse(buyer["cashtag"], buyer["wallet"], pollIntervalSeconds)
      reply(exchange, 200, if (json(exchange)) gson.toJson(response).toByteArray() else GetPushPaymentStatusResponse.ADAPTER.encode(response))
    }
    server.createContext("/push-payments/pay/") { exchange ->
      val transactionId = exchange.requestURI.path.substringAfterLast('/')
      if (!transactions.containsKey(transactionId)) return@createContext reply(exchange, 404, ByteArray(0))
      buyers[transactionId] = exchange.requestURI.query.orEmpty().split('&').filter { '=' in it }
        .associate { it.substringBefore('=') to it.substringAfter('=') }
      reply(exchange, 200, "Paying ${transactions.getValue(transactionId).amount}".toByteArray())
    }
  }

  /** The QR code of [text], [size] pixels square, as PNG. */
  private fun qrCode(text: String, size: Int): ByteArray {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
    val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until size) for (y in 0 until size) image.setRGB(x, y, if (matrix[x, y]) 0x000000 else 0xFFFFFF)
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
  }

  private fun json(exchange: HttpExchange) =
    exchange.requestHeaders.getFirst("Content-Type")?.contains("protobuf") != true

  private fun reply(exchange: HttpExchange, code: Int, body: ByteArray) {
    exchange.responseHeaders.add("Content-Type", if (json(exchange)) "application/json" else "application/x-protobuf")
    exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
    if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
    exchange.close()
  }

  private companion object {
    val TYPES = setOf("CashApp", "MultiQrCode")
  }
}
