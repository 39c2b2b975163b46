// Stand-in for Square's servers, the hosts behind the payment SDK's Retrofit services. It runs on loopback
// (127.0.0.1, a free port; `url` is what the SDK's server setting points at) and answers each request from what it
// asks. So far it serves the feature-flags relay (FeatureFlagsService): it decodes the Wire GetFlagsRequest and
// evaluates every flag request in it against its flag project, as the relay does: an unknown flag is NOT_FOUND, a
// flag asked for as another type is WRONG_TYPE, a request without a user token is MISSING_USER_TOKEN; otherwise the
// value targeted at that token, else the flag's fallthrough value, with the flag's value lifetime when one is set.
// The session endpoint needs a known session in its Authorization header (else 401) and fills the tokens the
// client leaves empty from that session. While `available` is false it answers 503.
package squareserver

import com.squareup.protos.feature.relay.common.DataType
import com.squareup.protos.feature.relay.common.Token
import com.squareup.protos.feature.relay.flags.message.GetFlagRequest
import com.squareup.protos.feature.relay.flags.message.GetFlagResponse
import com.squareup.protos.feature.relay.flags.message.GetFlagsRequest
import com.squareup.protos.feature.relay.flags.message.GetFlagsResponse
import com.squareup.protos.feature.relay.flags.message.Status
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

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

  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
  /** The Connect v2 payments API (see SquarePayments). */
  val payments = SquarePayments { available }.also { it.install(server) }

  /** The Connect v2 refunds API over those payments (see SquareRefunds). */
  val refunds = SquareRefunds(payments) { available }.also { it.install(server) }

  /** QueueBert, the queue for payments taken offline (see QueueBert). */
  val queueBert = QueueBert(server)

  val url: String get() = "http://127.0.0.1:${server.address.port}/"

  init {
    server.createContext("/services/squareup.feature.relay.flags.service.FlagsService/GetFlags") {
      answer(it, session = null)
    }
    server.createContext("/services/squareup.feature.relay.flags.service.FlagsService/GetFlagsForSession") {
      val authorization = it.requestHeaders.getFirst("Authorization")?.substringAfter(' ')
      val session = authorization?.let(sessions::get)
      if (session == null) reply(it, 401, ByteArray(0)) else answer(it, session)
    }
    server.start()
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
}
