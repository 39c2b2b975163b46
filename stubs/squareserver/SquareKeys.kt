// Stand-in for Square's Minesweeper and Hieroglyph services, part of the SquareServer stand-in and served on its port,
// as JSON (what the SDK's Retrofit speaks). It answers from each request:
// - a Minesweeper check's result (base64, not empty) gets a ticket made from it, good for `ticketLifetimeSeconds`;
//   an empty one is refused (400);
// - a key request needs a public key (RSA, X.509, base64; else 400) and a ticket this server gave (else 403); a
//   merchant in `deniedMerchants` is refused with the reason kept there; else it makes a PIN, PAN (AES-256) and two
//   HMAC (SHA-256) keys, wraps each for that public key (RSA-OAEP, SHA-256), and keeps them by id in `issuedKeys`,
//   good for `keyLifetimeMillis`.
package squareserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

class SquareKeys(server: HttpServer) {
  /** Why a merchant's key requests are refused (title, description), by merchant token. */
  val deniedMerchants = ConcurrentHashMap<String, Pair<String, String>>()

  /** The keys given out, by key id. */
  val issuedKeys = ConcurrentHashMap<String, SecretKey>()

  /** The check results that tickets were given for, by ticket (base64). */
  val tickets = ConcurrentHashMap<String, String>()

  @Volatile var ticketLifetimeSeconds = 3600L
  @Volatile var keyLifetimeMillis = TimeUnit.HOURS.toMillis(10)

  private val gson = Gson()
  private val keyRequests = AtomicInteger()

  init {
    server.createContext("/1.0/minesweeper/ticket") { exchange ->
      val data = body(exchange)["data"]?.asString?.let { Base64.getDecoder().decode(it) }
      if (data == null || data.isEmpty()) return@createContext reply(exchange, 400, JsonObject())
      val ticket = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(data))
      tickets[ticket] = String(data)
      reply(exchange, 200, JsonObject().apply {
        addProperty("ticket", ticket)
        addProperty("expiresInSeconds", ticketLifetimeSeconds)
      })
    }
    server.createContext("/1.0/hieroglyph/keys") { exchange -> keys(exchange) }
  }

  private fun keys(exchange: HttpExchange) {
    val request = body(exchange)
    val publicKey = try {
      KeyFactory.getInstance("RSA")
        .generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(request["publicKey"].asString)))
    } catch (e: Exception) {
      return reply(exchange, 400, JsonObject())
    }
    if (request["minesweeperTicket"]?.asString?.let(tickets::containsKey) != true) return reply(exchange, 403, JsonObject())
    deniedMerchants[request["merchantToken"]?.asString]?.let { (title, description) ->
      return reply(exchange, 200, JsonObject().apply {
        add("denial", JsonObject().apply {
          addProperty("uxHint", "contact_support")
          addProperty("localizedTitle", title)
          addProperty("localizedDescription", description)
        })
      })
    }
    val wrap = Cipher.getInstance("RSA/ECB/OAEPPadding")
    wrap.init(
      Cipher.WRAP_MODE, publicKey,
      OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT)
    )
    val number = keyRequests.incrementAndGet()
    val expiresAt = System.currentTimeMillis() + keyLifetimeMillis
    val keys = listOf("PIN_KEY", "HMAC_PIN_KEY", "PAN_KEY", "HMAC_PAN_KEY").map { type ->
      val key = KeyGenerator.getInstance(if (type.startsWith("HMAC")) "HmacSHA256" else "AES").apply { init(256) }.generateKey()
      val id = "$type-$number"
      issuedKeys[id] = key
      mapOf(
        "keyType" to type, "keyId" to id, "expiresAtMillis" to expiresAt,
        "wrappedKey" to Base64.getEncoder().encodeToString(wrap.wrap(key))
      )
    }
    reply(exchange, 200, gson.toJsonTree(mapOf("keys" to keys)).asJsonObject)
  }

  private fun body(exchange: HttpExchange): JsonObject =
    gson.fromJson(exchange.requestBody.reader(), JsonObject::class.java) ?: JsonObject()

  private fun reply(exchange: HttpExchange, code: Int, body: JsonObject) {
    val bytes = body.toString().toByteArray()
    exchange.responseHeaders.add("Content-Type", "application/json")
    exchange.sendResponseHeaders(code, bytes.size.toLong())
    exchange.responseBody.use { it.write(bytes) }
  }
}
