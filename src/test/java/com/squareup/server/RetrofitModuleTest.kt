/*
 * Builds an EventStreamService with the release wiring (OkHttp builder with a gzip interceptor,
 * unauthenticated Retrofit, proto service creator) and points it at an in-process HTTP server on
 * loopback. The server inflates and records each request body and answers with a fixed JSON body
 * under a status the test can change. Tests can therefore check both what was sent and how the
 * status becomes a ReceivedResponse.
 */
package com.squareup.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.squareup.http.HttpReleaseModule
import com.squareup.http.Server
import com.squareup.http.interceptor.GzipRequestInterceptor
import com.squareup.receiving.ReceivedResponse
import com.squareup.server.analytics.EventStreamProdServiceModule
import com.squareup.server.analytics.EventStreamService
import com.sun.net.httpserver.HttpServer
import io.reactivex.schedulers.Schedulers
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A service made on the module's Retrofit, through the release OkHttp builder, against a loopback server. */
@RunWith(RobolectricTestRunner::class)
class RetrofitModuleTest {
  private val bodies = mutableListOf<String>()
  private var status = 200
  /**
   * Port 0 lets the OS pick a free port, which is read back through httpServer.address when the
   * base URL is built.
   */
  private val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
    createContext("/") { exchange ->
      val raw = exchange.requestBody.readBytes()
      // Bodies sent with gzip encoding are inflated before being recorded, so assertions compare
      // plain JSON.
      val gzipped = exchange.requestHeaders.getFirst("Content-Encoding") == "gzip"
      bodies += (if (gzipped) GZIPInputStream(raw.inputStream()).readBytes() else raw).decodeToString()
      val answer = """{"success":true}""".toByteArray()
      exchange.sendResponseHeaders(status, answer.size.toLong())
      exchange.responseBody.use { it.write(answer) }
    }
    start()
  }
  /**
   * Counts calls to the session-expired callback passed to the Retrofit module.
   */
  private var sessionsExpired = 0

  private val service: EventStreamService = run {
    val server = object : Server {
      override val url = "http://127.0.0.1:${httpServer.address.port}/"
    }
    val client = HttpReleaseModule.provideOkHttpClientBuilder(
      RuntimeEnvironment.getApplication(), setOf(GzipRequestInterceptor()), emptySet()
    ).build()
    // The trailing lambda is the session-expired callback; the 401 test shows it runs once for
    // that status.
    val retrofit = RetrofitModule.provideUnauthenticatedRetrofit(
      server, client, Schedulers.io(), Schedulers.trampoline(), Dispatchers.Unconfined, Gson()
    ) { sessionsExpired++ }
    EventStreamProdServiceModule.provideEventStreamService(
      RetrofitModule.provideUnauthenticatedProtoServiceCreator(retrofit)
    )
  }

  @After fun tearDown() = httpServer.stop(0)

  private fun batch() = EventStreamService.EventBatch(listOf(JsonObject().apply { addProperty("name", "tap") }))

  @Test fun bodiesGoGzippedAndTheAnswerIsRead() {
    val received = runBlocking { service.logEs1(batch()).awaitReceived() }
    assertTrue(received is ReceivedResponse.Okay.Accepted)
    // The batch is sent as an object holding its events under "events".
    assertEquals("""{"events":[{"name":"tap"}]}""", bodies.single())
    assertEquals(0, sessionsExpired)
  }

  @Test fun anAnswerOf401IsAnExpiredSession() {
    status = 401
    val received = runBlocking { service.logEs2(batch()).awaitReceived() }
    assertTrue(received is ReceivedResponse.Error.SessionExpired)
    assertEquals(1, sessionsExpired)
  }
}
