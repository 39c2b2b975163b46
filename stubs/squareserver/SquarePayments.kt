// Stand-in for Square's Connect v2 payments API (the paths of ConnectV2PaymentService), part of the SquareServer
// stand-in (its `payments`): it takes the requests on loopback, as JSON (what the SDK's Retrofit speaks) or Wire
// protobuf, answers in the same form, each from what it asks, as the payments server and the card's issuer would.
// A caller needs a known access token (Authorization: Bearer) or an SDK session (X-Square-Session, looked up through
// `sessionLocation`), else 401; the payment takes the request's location, else the token's or session's. The
// issuer approves a card payment up to `cardLimit` (above it: INSUFFICIENT_FUNDS); a chip or contactless payment
// is APPROVED and gives EMV data back for the reader, then is completed by the client; other sources are COMPLETED
// at once when `autocomplete` asks for it. Cash needs enough buyer-supplied money and gets its change. The same
// idempotency key gives back the same payment. Refusals come back in the answer's `errors`, as the client reads
// them. `delayMillis` holds each answer back (a slow network). A card typed in comes as a JWE made for the key whose
// certificate the account status hands out (`cardKeys`, a self-signed certificate made at start): the card's number
// and expiry are read from it with the private key.
package squareserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.squareup.gson.GsonModule
import com.squareup.protos.connect.v2.Card
import com.squareup.protos.connect.v2.CardPaymentDetails
import com.squareup.protos.connect.v2.CashPaymentDetails
import com.squareup.protos.connect.v2.CompletePaymentRequest
import com.squareup.protos.connect.v2.CompletePaymentResponse
import com.squareup.protos.connect.v2.CreatePaymentProposalRequest
import com.squareup.protos.connect.v2.CreatePaymentProposalResponse
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.CreatePaymentResponse
import com.squareup.protos.connect.v2.GetPaymentProposalResponse
import com.squareup.protos.connect.v2.GetPaymentResponse
import com.squareup.protos.connect.v2.Payment
import com.squareup.protos.connect.v2.PaymentProposal
import com.squareup.protos.connect.v2.PaymentProposalStatus
import com.squareup.protos.connect.v2.SetEmvDataRequest
import com.squareup.protos.connect.v2.SetEmvDataResponse
import com.squareup.protos.connect.v2.common.Money
import com.squareup.protos.connect.v2.resources.Error
import com.squareup.protos.connect.v2.resources.Error.Category
import com.squareup.protos.connect.v2.resources.Error.Code
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.Signature
import java.security.spec.MGF1ParameterSpec
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec

class SquarePayments internal constructor(private val available: () -> Boolean) {
  /** Known access tokens, each with the location (unit) it acts for. */
  val accessTokens = ConcurrentHashMap<String, String>()

  /** The location of an SDK session, by its session token (null: no such session). */
  @Volatile var sessionLocation: (String) -> String? = { null }

  private val gson = GsonModule.provideWireGson()

  /** The most a card's issuer approves, in the currency's smallest unit. */
  @Volatile var cardLimit: Long = 100_000

  /** How long each answer is held back, in milliseconds. */
  @Volatile var delayMillis: Long = 0

  /** Payments by id, and by the idempotency key they were made with. */
  val payments = ConcurrentHashMap<String, Payment>()
  private val byIdempotencyKey = ConcurrentHashMap<String, String>()
  val proposals = ConcurrentHashMap<String, PaymentProposal>()

  /** EMV data the reader gave for each payment (SetEmvData and complete). */
  val emvData = ConcurrentHashMap<String, String>()

  /** The key cards typed in are encrypted for: its id, until when it is good, and its certificate (X.509, DER). */
  val cardKeyId = "queuebert-" + UUID.randomUUID()
  val cardKeyExpiresAt = System.currentTimeMillis() + 24 * 3600 * 1000L
  private val cardKeys: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
  val cardCertificate: ByteArray = selfSigned(cardKeys, cardKeyExpiresAt)

  internal fun install(server: HttpServer) {
    server.createContext("/v2/payments") { exchange -> handle(exchange) }
  }

  private fun handle(exchange: HttpExchange) {
    if (!available()) return reply(exchange, 503, ByteArray(0), json = true)
    val token = exchange.requestHeaders.getFirst("Authorization")?.substringAfter("Bearer ")
    val location = token?.let(accessTokens::get)
      ?: exchange.requestHeaders.getFirst("X-Square-Session")?.let(sessionLocation)
      ?: return reply(exchange, 401, ByteArray(0), json = true)
    if (delayMillis > 0) Thread.sleep(delayMillis)
    val path = exchange.requestURI.path.removePrefix("/v2/payments").trim('/').split('/').filter { it.isNotEmpty() }
    val post = exchange.requestMethod == "POST"
    val json = exchange.requestHeaders.getFirst("Content-Type")?.contains("protobuf") != true
    val body = if (post) exchange.requestBody.readBytes() else ByteArray(0)
    fun <M : Message<M, *>> decode(adapter: ProtoAdapter<M>, type: Class<M>): M =
      if (json) gson.fromJson(String(body, Charsets.UTF_8), type) else adapter.decode(body)
    fun <M : Message<M, *>> answer(adapter: ProtoAdapter<M>, message: M) {
      println("SquareServer <- ${exchange.requestMethod} ${exchange.requestURI.path}")
      println("SquareServer -> $message")
      reply(exchange, 200, if (json) gson.toJson(message).toByteArray() else adapter.encode(message), json)
    }
    when {
      post && path.isEmpty() ->
        answer(CreatePaymentResponse.ADAPTER, create(decode(CreatePaymentRequest.ADAPTER, CreatePaymentRequest::class.java), location))
      post && path == listOf("proposals") -> answer(
        CreatePaymentProposalResponse.ADAPTER,
        propose(decode(CreatePaymentProposalRequest.ADAPTER, CreatePaymentProposalRequest::class.java), location)
      )
      !post && path.size == 2 && path[0] == "proposals" -> answer(
        GetPaymentProposalResponse.ADAPTER,
        proposals[path[1]]?.let { GetPaymentProposalResponse(payment_proposal = it) }
          ?: GetPaymentProposalResponse(errors = listOf(error(Category.INVALID_REQUEST_ERROR, Code.NOT_FOUND, "proposal ${path[1]}")))
      )
      !post && path.size == 1 -> answer(
        GetPaymentResponse.ADAPTER,
        payments[path[0]]?.let { GetPaymentResponse(payment = it) } ?: GetPaymentResponse(errors = listOf(notFound(path[0])))
      )
      post && path.size == 2 && path[1] == "complete" ->
        answer(CompletePaymentResponse.ADAPTER, complete(path[0], decode(CompletePaymentRequest.ADAPTER, CompletePaymentRequest::class.java)))
      post && path.size == 2 && path[1] == "emv_data" ->
        answer(SetEmvDataResponse.ADAPTER, setEmvData(path[0], decode(SetEmvDataRequest.ADAPTER, SetEmvDataRequest::class.java)))
      else -> reply(exchange, 404, ByteArray(0), json)
    }
  }

  private fun create(request: CreatePaymentRequest, tokenLocation: String): CreatePaymentResponse {
    request.idempotency_key?.let(byIdempotencyKey::get)?.let { id ->
      return CreatePaymentResponse(payment = payments[id])
    }
    fun refuse(category: Category, code: Code, detail: String, field: String? = null) =
      CreatePaymentResponse(errors = listOf(error(category, code, detail, field)))
    val amount = request.amount_money
    if (request.idempotency_key.isNullOrEmpty()) {
      return refuse(Category.INVALID_REQUEST_ERROR, Code.BAD_REQUEST, "idempotency_key is required", "idempotency_key")
    }
    if (amount?.amount == null || amount.amount!! <= 0 || amount.currency == null) {
      return refuse(Category.INVALID_REQUEST_ERROR, Code.BAD_REQUEST, "amount_money must be positive", "amount_money")
    }
    val location = request.location_id ?: tokenLocation
    if (location != tokenLocation) {
      return refuse(Category.PAYMENT_METHOD_ERROR, Code.INVALID_LOCATION, "location $location is not the token's", "location_id")
    }
    val total = amount.amount!! + (request.tip_money?.amount ?: 0)
    val id = UUID.randomUUID().toString()
    val base = Payment(
      id = id, status = "COMPLETED", amount_money = amount, tip_money = request.tip_money,
      app_fee_money = request.app_fee_money, total_money = Money(amount = total, currency = amount.currency),
      location_id = location, order_id = request.order_id, reference_id = request.reference_id,
      customer_id = request.customer_id, note = request.note
    )
    val complete = request.autocomplete != false
    val payment: Payment
    var emv: String? = null
    when (request.source_id) {
      "CASH" -> {
        val supplied = request.cash_details?.buyer_supplied_money?.amount ?: 0
        if (supplied < total) {
          return refuse(Category.INVALID_REQUEST_ERROR, Code.BAD_REQUEST, "buyer supplied less than $total", "cash_details")
        }
        payment = base.copy(
          source_type = "CASH",
          cash_details = CashPaymentDetails(
            buyer_supplied_money = Money(amount = supplied, currency = amount.currency),
            change_back_money = Money(amount = supplied - total, currency = amount.currency)
          )
        )
      }
      "EXTERNAL" -> {
        if (request.external_details?.type == null || request.external_details?.source == null) {
          return refuse(Category.INVALID_REQUEST_ERROR, Code.BAD_REQUEST, "external_details need type and source", "external_details")
        }
        payment = base.copy(source_type = "EXTERNAL", external_details = request.external_details)
      }
      "CARD_PRESENT" -> {
        val cardData = request.encrypted_card_data
          ?: return refuse(Category.INVALID_REQUEST_ERROR, Code.BAD_REQUEST, "card data is required", "encrypted_card_data")
        if (total > cardLimit) {
          return refuse(Category.PAYMENT_METHOD_ERROR, Code.INSUFFICIENT_FUNDS, "the issuer declined $total")
        }
        val entry = when (request.entry_method) {
          "CHIP" -> "EMV"
          "CONTACTLESS" -> "CONTACTLESS"
          "SWIPE" -> "SWIPED"
          else -> "KEYED"
        }
        val chip = entry == "EMV" || entry == "CONTACTLESS"
        payment = base.copy(
          source_type = "CARD",
          status = if (complete && !chip) "COMPLETED" else "APPROVED",
          card_details = CardPaymentDetails(
            status = "AUTHORIZED",
            card = cardOf(Base64.getDecoder().decode(cardData)),
            entry_method = entry,
            auth_result_code = id.filter(Char::isLetterOrDigit).take(6).uppercase(),
            verification_method = if (request.encrypted_pin_data != null) "PIN" else if (chip) "NONE" else "SIGNATURE"
          )
        )
        // The issuer's answer for the card's chip: response code 00 (approved) and the authorization code, for the reader to check.
        if (chip) emv = Base64.getEncoder().encodeToString(("00" + payment.card_details!!.auth_result_code!!).toByteArray())
      }
      else -> {
        val source = request.source_id
          ?: return refuse(Category.INVALID_REQUEST_ERROR, Code.BAD_REQUEST, "source_id is required", "source_id")
        if (total > cardLimit) {
          return refuse(Category.PAYMENT_METHOD_ERROR, Code.INSUFFICIENT_FUNDS, "the issuer declined $total")
        }
        // A stored source: a house account (saof:) or a card on file, charged for the customer.
        val type = if (source.startsWith("saof:")) "SQUARE_ACCOUNT" else "CARD_ON_FILE"
        payment = base.copy(source_type = type, status = if (complete) "COMPLETED" else "APPROVED", customer_id = base.customer_id ?: source)
      }
    }
    payments[id] = payment
    byIdempotencyKey[request.idempotency_key!!] = id
    return CreatePaymentResponse(payment = payment, encrypted_emv_data = emv)
  }

  /**
   * The card as the reader's data names it: a track-2 `;PAN=YYMM` gives its number and expiry, a
   * chip's request (EMV TLV) its number (tag 5A) and expiry (tag 5F24); the BIN gives the brand.
   */
  private fun cardOf(data: ByteArray): Card {
    val text = String(data, Charsets.ISO_8859_1)
    val keyed = keyedCard(text)
    val track = Regex(";?(\\d{12,19})=(\\d{2})(\\d{2})").find(text)
    val chipExpiry = emvTag(data, 0x5F24)
    val pan = keyed?.get("number")?.asString ?: track?.groupValues?.get(1)
      ?: emvTag(data, 0x5A)?.trimEnd('F')?.takeIf { it.all(Char::isDigit) }
    val brand = when {
      pan == null -> "OTHER_BRAND"
      pan.startsWith("4") -> "VISA"
      pan.startsWith("34") || pan.startsWith("37") -> "AMERICAN_EXPRESS"
      pan.startsWith("5") -> "MASTERCARD"
      pan.startsWith("6") -> "DISCOVER"
      else -> "OTHER_BRAND"
    }
    return Card(
      card_brand = brand,
      last_4 = pan?.takeLast(4) ?: "",
      exp_year = (keyed?.get("exp_year")?.asString ?: track?.groupValues?.get(2) ?: chipExpiry?.take(2))?.toLong()?.plus(2000),
      exp_month = (keyed?.get("exp_month")?.asString ?: track?.groupValues?.get(3) ?: chipExpiry?.substring(2, 4))?.toLong(),
      bin = pan?.take(6)
    )
  }

  /** A card typed in: the JSON of a JWE made for [cardKeys]; null for other card data. */
  private fun keyedCard(jwe: String): JsonObject? {
    if (!Regex("[\\w-]+(\\.[\\w-]*){4}").matches(jwe)) return null
    return JsonParser.parseString(jweContent(jwe, cardKeys.private)).asJsonObject
  }

  /** The value of [wanted] (in hex digits, as BCD data reads) in a chip's TLV data, if it holds it. */
  private fun emvTag(data: ByteArray, wanted: Int): String? {
    var i = 0
    while (i < data.size) {
      var tag = data[i].toInt() and 0xFF
      if (tag and 0x1F == 0x1F && i + 1 < data.size) tag = (tag shl 8) or (data[++i].toInt() and 0xFF)
      if (++i >= data.size) return null
      val length = data[i++].toInt() and 0xFF
      if (length >= 0x80 || i + length > data.size) return null
      if (tag == wanted) return data.copyOfRange(i, i + length).joinToString("") { "%02X".format(it) }
      i += length
    }
    return null
  }

  private fun complete(id: String, request: CompletePaymentRequest): CompletePaymentResponse {
    val payment = payments[id] ?: return CompletePaymentResponse(errors = listOf(notFound(id)))
    return when (payment.status) {
      "APPROVED" -> {
        request.encrypted_emv_data?.let { emvData[id] = it }
        val completed = payment.copy(status = "COMPLETED")
        payments[id] = completed
        CompletePaymentResponse(payment = completed)
      }
      "COMPLETED" -> CompletePaymentResponse(payment = payment)
      else -> CompletePaymentResponse(
        errors = listOf(error(Category.INVALID_REQUEST_ERROR, Code.BAD_REQUEST, "payment $id is ${payment.status}"))
      )
    }
  }

  private fun setEmvData(id: String, request: SetEmvDataRequest): SetEmvDataResponse {
    val payment = payments[id] ?: return SetEmvDataResponse(errors = listOf(notFound(id)))
    if (payment.status != "APPROVED" || request.encrypted_emv_data == null) {
      return SetEmvDataResponse(
        errors = listOf(error(Category.INVALID_REQUEST_ERROR, Code.BAD_REQUEST, "payment $id is ${payment.status}"))
      )
    }
    emvData[id] = request.encrypted_emv_data!!
    return SetEmvDataResponse(payment = payment)
  }

  private fun propose(request: CreatePaymentProposalRequest, tokenLocation: String): CreatePaymentProposalResponse {
    val amount = request.amount_money?.amount
    if (amount == null || amount <= 0) {
      return CreatePaymentProposalResponse(
        errors = listOf(error(Category.INVALID_REQUEST_ERROR, Code.BAD_REQUEST, "amount_money must be positive", "amount_money"))
      )
    }
    val proposal = PaymentProposal(
      id = UUID.randomUUID().toString(), status = PaymentProposalStatus.READY, amount_money = request.amount_money,
      location_id = request.location_id ?: tokenLocation, reference_id = request.reference_id
    )
    proposals[proposal.id!!] = proposal
    return CreatePaymentProposalResponse(payment_proposal = proposal)
  }

  /** A self-signed X.509 certificate (DER, SHA256withRSA, CN=queuebert) of [keys], good from now until [until]. */
  private fun selfSigned(keys: KeyPair, until: Long): ByteArray {
    fun der(tag: Int, vararg parts: ByteArray): ByteArray {
      val body = parts.fold(ByteArray(0)) { all, part -> all + part }
      val length = BigInteger.valueOf(body.size.toLong()).toByteArray().dropWhile { it == 0.toByte() }.toByteArray()
      return byteArrayOf(tag.toByte()) +
        (if (body.size < 0x80) byteArrayOf(body.size.toByte()) else byteArrayOf((0x80 + length.size).toByte()) + length) + body
    }
    fun time(millis: Long) = der(0x17, SimpleDateFormat("yyMMddHHmmss'Z'", Locale.US)
      .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis)).toByteArray())
    val sha256WithRsa = der(0x30, byteArrayOf(6, 9, 0x2A, 0x86.toByte(), 0x48, 0x86.toByte(), 0xF7.toByte(), 0x0D, 1, 1, 0x0B), byteArrayOf(5, 0))
    val name = der(0x30, der(0x31, der(0x30, byteArrayOf(6, 3, 0x55, 4, 3), der(0x0C, "queuebert".toByteArray()))))
    val tbs = der(
      0x30, der(0xA0, byteArrayOf(2, 1, 2)), byteArrayOf(2, 1, 1), sha256WithRsa, name,
      der(0x30, time(System.currentTimeMillis() - 60_000), time(until)), name, keys.public.encoded
    )
    val signature = Signature.getInstance("SHA256withRSA").run { initSign(keys.private); update(tbs); sign() }
    return der(0x30, tbs, sha256WithRsa, der(0x03, byteArrayOf(0) + signature))
  }

  private fun notFound(id: String) = error(Category.INVALID_REQUEST_ERROR, Code.NOT_FOUND, "payment $id")

  private fun error(category: Category, code: Code, detail: String, field: String? = null) =
    Error(category = category, code = code, detail = detail, field = field)

  private fun reply(exchange: HttpExchange, code: Int, body: ByteArray, json: Boolean) {
    exchange.responseHeaders.add("Content-Type", if (json) "application/json" else "application/x-protobuf")
    exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
    if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
    exchange.close()
  }
}

/** What a JWE (RSA-OAEP-256, A256GCM) holds, read with the private [key] it was made for. */
fun jweContent(jwe: String, key: PrivateKey): String {
  val parts = jwe.split(".")
  val bytes = parts.map { Base64.getUrlDecoder().decode(it) }
  val contentKey = Cipher.getInstance("RSA/ECB/OAEPPadding").run {
    init(Cipher.DECRYPT_MODE, key, OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT))
    doFinal(bytes[1])
  }
  return Cipher.getInstance("AES/GCM/NoPadding").run {
    init(Cipher.DECRYPT_MODE, SecretKeySpec(contentKey, "AES"), GCMParameterSpec(128, bytes[2]))
    updateAAD(parts[0].toByteArray(Charsets.US_ASCII))
    String(doFinal(bytes[3] + bytes[4]), Charsets.UTF_8)
  }
}
