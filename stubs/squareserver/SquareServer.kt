// Stand-in for Square's servers, the hosts behind the payment SDK's Retrofit services. It runs on loopback
// (127.0.0.1, a free port; `url` is what the SDK's server setting points at) and answers each request from what it
// asks. It serves:
// - the feature-flags relay (FeatureFlagsService): it decodes the Wire GetFlagsRequest and evaluates every flag
//   request in it against its flag project, as the relay does: an unknown flag is NOT_FOUND, a flag asked for as
//   another type is WRONG_TYPE, a request without a user token is MISSING_USER_TOKEN; otherwise the value targeted at
//   that token, else the flag's fallthrough value, with the flag's value lifetime when one is set. The session
//   endpoint needs a known session in its Authorization header (else 401) and fills the tokens the client leaves
//   empty from that session.
// - the SDK's authorization (JSON): a seller's OAuth access token (`Authorization: Bearer`) and one of the seller's
//   locations give a one-time mobile authorization code (401 for an unknown token, 404 for another seller's
//   location); the code, used once within its lifetime, becomes a session at that location (400 unknown, 409 used,
//   410 expired) whose answer names the business, location, currency and country; the account status of the
//   session (`X-Square-Session` with the token that made it, else 401) is made from the seller's record, with the
//   server's time, the key cards typed in and offline payments are encrypted for (the payments API's) and the
//   signed user credential offline payments carry; multipass logout ends the
//   session of `Authorization: Session <token>`; the locations of the seller whose access token is sent are listed
//   (401 for an unknown token).
// - a card reader's secure session: the reader's challenge, signed with the key of the reader it names.
// - the event stream: a batch of ES1 events (each naming its catalog and event value) or ES2 events (each naming its
//   catalog) is kept in `es1Batches`/`es2Batches`; a batch with an event that lacks them is refused (400).
// While `available` is false it answers 503. Every endpoint takes request bodies sent gzipped (`Content-Encoding: gzip`,
// as the SDK's clients send them).
package squareserver

import com.squareup.cardreader.lcr.StandInCardreader
import com.squareup.protos.feature.relay.common.DataType
import com.squareup.protos.feature.relay.common.Token
import com.squareup.protos.feature.relay.flags.message.GetFlagRequest
import com.squareup.protos.feature.relay.flags.message.GetFlagResponse
import com.squareup.protos.feature.relay.flags.message.GetFlagsRequest
import com.squareup.protos.feature.relay.flags.message.GetFlagsResponse
import com.squareup.protos.feature.relay.flags.message.Status
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Filter
import com.sun.net.httpserver.HttpContext
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import okio.ByteString.Companion.encodeUtf8

class SquareServer : Closeable {
  /** One flag of the project: its type, its value for everyone else, and values per token. */
  class Flag(
    val type: DataType,
    val fallthrough: Any,
    val targets: Map<String, Any> = emptyMap(),
    val valueLifetimeHours: Int? = null,
  )

  /** What a session token stands for: the tokens of the merchant, unit or person logged in. */
  data class Session(val tokens: Map<Token.Type, String>)

  /** The flag project the relay evaluates, by flag name. */
  val flags = ConcurrentHashMap<String, Flag>()

  /** Known sessions, by the token in their Authorization header. */
  val sessions = ConcurrentHashMap<String, Session>()

  /** Every flag request received, in order. */
  val received = CopyOnWriteArrayList<GetFlagRequest>()

  @Volatile var available = true

  /** A location of a seller. */
  data class SellerLocation(val id: String, val name: String)

  /** A seller's account: its business, where it is, and its locations and feature switches. */
  data class Seller(
    val merchantId: String,
    val businessName: String,
    val countryCode: String,
    val currencyCode: String,
    val mcc: Int,
    val locations: List<SellerLocation>,
    val features: Map<String, Any> = emptyMap(),
  )

  /** Sellers by the OAuth access tokens they issued. */
  val accessTokens = ConcurrentHashMap<String, Seller>()

  /** How long a mobile authorization code is good for. */
  @Volatile var authorizationCodeLifetimeMillis = 60 * 60 * 1000L

  /** How far this server's clock is ahead of the machine's. */
  @Volatile var clockOffsetMillis = 0L

  private class AuthorizationCode(
    val accessToken: String,
    val seller: Seller,
    val location: SellerLocation,
    val expiresAt: Long,
    var used: Boolean = false,
  )

  /** An SDK session: the access token that made it and the location it is at. */
  data class SdkSession(val accessToken: String, val seller: Seller, val location: SellerLocation)

  private val authorizationCodes = ConcurrentHashMap<String, AuthorizationCode>()

  /** The SDK's sessions, by session token. */
  val sdkSessions = ConcurrentHashMap<String, SdkSession>()

  private val gson = Gson()

  /** Event-stream batches received, each a list of events in upload order (ES1 and ES2). */
  val es1Batches = CopyOnWriteArrayList<List<JsonObject>>()
  val es2Batches = CopyOnWriteArrayList<List<JsonObject>>()

  private val server: HttpServer = GunzippingServer(HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0))
  /** The Connect v2 payments API (see SquarePayments). */
  val payments = SquarePayments { available }.also { it.install(server) }

  /** The Connect v2 refunds API over those payments (see SquareRefunds). */
  val refunds = SquareRefunds(payments) { available }.also { it.install(server) }

  /** QueueBert, the queue for payments taken offline (see QueueBert). */
  val queueBert = QueueBert(server)

  /** The push payment service: the links buyers pay QR push payments through (see SquarePushPayments). */
  val pushPayments = SquarePushPayments(server)

  /** Minesweeper's tickets and the Hieroglyph keys (see SquareKeys). */
  val keys = SquareKeys(server)

  val url: String get() = "http://127.0.0.1:${server.address.port}/"

  init {
    // The payments and refunds APIs take the SDK's sessions at the location each was opened for.
    payments.sessionLocation = { sdkSessions[it]?.location?.id }
    server.createContext("/services/squareup.feature.relay.flags.service.FlagsService/GetFlags") {
      answer(it, session = null)
    }
    server.createContext("/services/squareup.feature.relay.flags.service.FlagsService/GetFlagsForSession") {
      val authorization = it.requestHeaders.getFirst("Authorization")?.substringAfter(' ')
      val session = authorization?.let(sessions::get)
      if (session == null) reply(it, 401, ByteArray(0)) else answer(it, session)
    }
    server.createContext("/mobile/authorization-code") { json(it) { createAuthorizationCode(it) } }
    server.createContext("/mobile/reader-sdk/authorize") { json(it) { authorize(it) } }
    server.createContext("/1.0/mobile-payments-sdk/account-status") { json(it) { accountStatus(it) } }
    server.createContext("/1.0/multipass/app/logout") { json(it) { logout(it) } }
    server.createContext("/v2/locations") { json(it) { locations(it) } }
    server.createContext("/1.0/cardreader/secure-session") { json(it) { secureSession(it) } }
    server.createContext("/1.0/log/eventstream") { json(it) { logEvents(it, es1Batches, "catalog_name", "event_value") } }
    server.createContext("/2.0/log/eventstream") { json(it) { logEvents(it, es2Batches, "event_catalog") } }
    server.start()
  }

  /** Takes a batch only when every event in it names what the stream files it under. */
  private fun logEvents(
    exchange: HttpExchange,
    batches: MutableList<List<JsonObject>>,
    vararg required: String
  ): Pair<Int, JsonObject> {
    val events = body(exchange).getAsJsonArray("events")?.map { it.asJsonObject }
    if (events.isNullOrEmpty() || events.any { event -> required.any { event.get(it)?.isJsonNull != false } }) {
      return error(400, "INVALID_REQUEST_ERROR", "MISSING_REQUIRED_PARAMETER")
    }
    batches += events
    return 200 to JsonObject().apply { addProperty("success", true) }
  }

  private fun now() = System.currentTimeMillis() + clockOffsetMillis

  private fun rfc3339(millis: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    .apply { timeZone = TimeZone.getTimeZone("UTC") }
    .format(Date(millis))

  private fun error(code: Int, category: String, errorCode: String) = code to JsonObject().apply {
    add("errors", gson.toJsonTree(listOf(mapOf("category" to category, "code" to errorCode))))
  }

  private fun body(exchange: HttpExchange): JsonObject =
    exchange.requestBody.readBytes().decodeToString().takeIf { it.isNotBlank() }
      ?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()

  private fun bearer(exchange: HttpExchange): String? =
    exchange.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }?.substringAfter(' ')

  private fun createAuthorizationCode(exchange: HttpExchange): Pair<Int, JsonObject> {
    val token = bearer(exchange)
    val seller = token?.let(accessTokens::get)
      ?: return error(401, "AUTHENTICATION_ERROR", "UNAUTHORIZED")
    val locationId = body(exchange).get("location_id")?.asString
    val location = seller.locations.firstOrNull { it.id == locationId }
      ?: return error(404, "INVALID_REQUEST_ERROR", "NOT_FOUND")
    val code = "sq0acp-" + UUID.randomUUID()
    val expiresAt = now() + authorizationCodeLifetimeMillis
    authorizationCodes[code] = AuthorizationCode(token, seller, location, expiresAt)
    return 200 to JsonObject().apply {
      addProperty("authorization_code", code)
      addProperty("expires_at", rfc3339(expiresAt))
    }
  }

  private fun authorize(exchange: HttpExchange): Pair<Int, JsonObject> {
    val request = body(exchange)
    val code = request.get("authorization_code")?.asString?.let(authorizationCodes::get)
    val applicationId = request.get("application_id")?.asString
    return when {
      code == null || applicationId.isNullOrBlank() -> error(400, "INVALID_REQUEST_ERROR", "INVALID_VALUE")
      code.used -> error(409, "INVALID_REQUEST_ERROR", "CONFLICT")
      code.expiresAt < now() -> error(410, "INVALID_REQUEST_ERROR", "GONE")
      else -> {
        code.used = true
        val sessionToken = "session-" + UUID.randomUUID()
        sdkSessions[sessionToken] = SdkSession(code.accessToken, code.seller, code.location)
        sessions[sessionToken] = Session(
          mapOf(Token.Type.MERCHANT to code.seller.merchantId, Token.Type.UNIT to code.location.id)
        )
        200 to JsonObject().apply {
          addProperty("session_token", sessionToken)
          addProperty("merchant_id", code.seller.merchantId)
          addProperty("location_id", code.location.id)
          addProperty("location_name", code.location.name)
          addProperty("business_name", code.seller.businessName)
          addProperty("mcc", code.seller.mcc)
          addProperty("currency_code", code.seller.currencyCode)
          addProperty("country_code", code.seller.countryCode)
        }
      }
    }
  }

  /**
   * A reader's secure session: its message (its serial number, a zero byte, then its challenge) is answered with the
   * challenge signed with that reader's key; a message of another form is refused (400).
   */
  private fun secureSession(exchange: HttpExchange): Pair<Int, JsonObject> {
    val message = body(exchange).get("reader_message")?.asString?.let { java.util.Base64.getDecoder().decode(it) }
    val signed = message?.let(StandInCardreader::answer) ?: return error(400, "INVALID_REQUEST_ERROR", "BAD_REQUEST")
    return 200 to JsonObject().apply { addProperty("server_message", java.util.Base64.getEncoder().encodeToString(signed)) }
  }

  private fun accountStatus(exchange: HttpExchange): Pair<Int, JsonObject> {
    val session = exchange.requestHeaders.getFirst("X-Square-Session")?.let(sdkSessions::get)
    if (session == null || session.accessToken != bearer(exchange)) {
      return error(401, "AUTHENTICATION_ERROR", "UNAUTHORIZED")
    }
    val seller = session.seller
    val merchantKey = mapOf(
      "master_key_id" to (seller.merchantId.hashCode() and 0xffff),
      "timestamp" to rfc3339(0),
      "key" to java.util.Base64.getEncoder().encodeToString(seller.merchantId.toByteArray()),
    )
    val status = mapOf(
      "success" to true,
      "server_time" to rfc3339(now()),
      "features" to seller.features,
      "gift_cards" to mapOf("bins" to emptyList<String>(), "track1_data" to emptyList<String>()),
      "user" to mapOf(
        "eligible_for_square_card_processing" to true,
        "name" to seller.businessName,
        "merchant_token" to seller.merchantId,
        "token" to session.location.id,
        "subunit_name" to session.location.name,
        "mcc" to seller.mcc,
        "merchant_key" to merchantKey,
        "locale" to mapOf("country_code" to seller.countryCode),
      ),
      "limits" to mapOf("currency_code" to seller.currencyCode),
      "preferences" to mapOf("ebt_enabled_for_unit" to false),
      // Who took an offline payment, for QueueBert: the session's seller and location, signed with the session.
      "store_and_forward_user_credential" to mapOf(
        "version" to 1,
        "signed_logged_in_user" to "${seller.merchantId}/${session.location.id}".encodeUtf8()
          .hmacSha256(session.accessToken.encodeUtf8()).base64(),
      ),
      "store_and_forward_key" to mapOf(
        "bletchley_key_id" to payments.cardKeyId,
        "expiration" to rfc3339(payments.cardKeyExpiresAt),
        "raw_certificate" to java.util.Base64.getEncoder().encodeToString(payments.cardCertificate),
      ),
    )
    return 200 to gson.toJsonTree(status).asJsonObject
  }

  private fun locations(exchange: HttpExchange): Pair<Int, JsonObject> {
    val seller = bearer(exchange)?.let(accessTokens::get) ?: return error(401, "AUTHENTICATION_ERROR", "UNAUTHORIZED")
    val locations = seller.locations.map {
      mapOf(
        "id" to it.id, "name" to it.name, "business_name" to seller.businessName,
        "country" to seller.countryCode, "currency" to seller.currencyCode, "status" to "ACTIVE",
      )
    }
    return 200 to gson.toJsonTree(mapOf("locations" to locations)).asJsonObject
  }

  private fun logout(exchange: HttpExchange): Pair<Int, JsonObject> {
    val token = exchange.requestHeaders.getFirst("Authorization")
      ?.takeIf { it.startsWith("Session ") }?.substringAfter(' ')
    if (token == null || sdkSessions.remove(token) == null) return error(401, "AUTHENTICATION_ERROR", "UNAUTHORIZED")
    sessions.remove(token)
    return 200 to JsonObject().apply { addProperty("success", true) }
  }

  private fun json(exchange: HttpExchange, answer: (HttpExchange) -> Pair<Int, JsonObject>) {
    if (!available) return reply(exchange, 503, ByteArray(0))
    val (code, body) = answer(exchange)
    exchange.responseHeaders.add("Content-Type", "application/json")
    val bytes = body.toString().toByteArray()
    exchange.sendResponseHeaders(code, bytes.size.toLong())
    exchange.responseBody.use { it.write(bytes) }
    exchange.close()
  }

  private fun answer(exchange: HttpExchange, session: Session?) {
    if (!available) return reply(exchange, 503, ByteArray(0))
    val request = GetFlagsRequest.ADAPTER.decode(exchange.requestBody.readBytes())
    received.addAll(request.flag_requests)
    val response = GetFlagsResponse(flag_responses = request.flag_requests.map { evaluate(it, session) })
    reply(exchange, 200, GetFlagsResponse.ADAPTER.encode(response))
  }

  private fun evaluate(request: GetFlagRequest, session: Session?): GetFlagResponse {
    val type = request.user_token?.type
    val token = request.user_token?.token ?: type?.let { session?.tokens?.get(it) }
    val userToken = if (type == null) null else Token(token = token, type = type)
    val flag = request.flag_name?.let(flags::get)
    fun status(status: Status) = GetFlagResponse(
      status = status, flag_name = request.flag_name, flag_type = request.flag_type, user_token = userToken
    )
    return when {
      flag == null -> status(Status.NOT_FOUND)
      token == null || type == null -> status(Status.MISSING_USER_TOKEN)
      flag.type != request.flag_type -> status(Status.WRONG_TYPE)
      else -> {
        val value = flag.targets[token] ?: flag.fallthrough
        GetFlagResponse(
          status = Status.SUCCESS,
          project = request.project,
          flag_name = request.flag_name,
          flag_type = flag.type,
          user_token = userToken,
          bool_value = value as? Boolean,
          int_value = value as? Int,
          string_value = value as? String,
          double_value = (value as? Double) ?: (value as? Float)?.toDouble(),
          flag_value_expiration_hours =
            flag.valueLifetimeHours.takeIf { request.include_value_expiration == true },
        )
      }
    }
  }

  private fun reply(exchange: HttpExchange, code: Int, body: ByteArray) {
    exchange.responseHeaders.add("Content-Type", "application/x-protobuf")
    exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
    if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
    exchange.close()
  }

  override fun close() = server.stop(0)

  /** [server], whose every endpoint reads a gzipped request body unpacked. */
  private class GunzippingServer(private val server: HttpServer) : HttpServer() {
    private val gunzip = object : Filter() {
      override fun doFilter(exchange: HttpExchange, chain: Chain) {
        if (exchange.requestHeaders.getFirst("Content-Encoding").equals("gzip", ignoreCase = true)) {
          exchange.setStreams(GZIPInputStream(exchange.requestBody), null)
        }
        chain.doFilter(exchange)
      }

      override fun description() = "gzipped request bodies"
    }

    override fun createContext(path: String, handler: HttpHandler): HttpContext =
      createContext(path).apply { setHandler(handler) }
    override fun createContext(path: String): HttpContext = server.createContext(path).apply { filters += gunzip }
    override fun bind(addr: InetSocketAddress, backlog: Int) = server.bind(addr, backlog)
    override fun start() = server.start()
    override fun setExecutor(executor: Executor?) = server.setExecutor(executor)
    override fun getExecutor(): Executor? = server.executor
    override fun stop(delay: Int) = server.stop(delay)
    override fun removeContext(path: String) = server.removeContext(path)
    override fun removeContext(context: HttpContext) = server.removeContext(context)
    override fun getAddress(): InetSocketAddress = server.address
  }
}
