/*
 * Tests the CDP batch uploader against a loopback HTTP server and tests consent categories on
 * track messages. The uploader is built over a Retrofit service with Moshi conversion. The tests
 * map server answers to upload results: 200 gives SUCCESS, 429 when the server is full gives
 * RETRY, 401 for a wrong key gives FAILURE, and a refused connection gives RETRY.
 */
package com.squareup.cdp

import com.squareup.cdp.internal.CdpBatchUploader
import com.squareup.cdp.internal.CdpRetrofitService
import com.squareup.cdp.messages.CdpMessage
import com.squareup.cdphelper.categorize
import com.squareup.cdphelper.maybeCategory
import com.squareup.consent.status.ConsentCategory
import com.squareup.logdriver.uploading.LogBatchUploader.Result
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class CdpBatchUploaderTest {
  private val moshi = Moshi.Builder().build()

  /**
   * Stands in for the CDP batch server on 127.0.0.1: it takes batches sent with its API key as the
   * Basic user, keeps their messages up to [capacity], and answers 429 once it is full.
   */
  private class CdpServer(private val apiKey: String, private val capacity: Int) : AutoCloseable {
    // Messages from accepted batches, in the order they arrived, each stored as its toString form.
    val received = mutableListOf<String>()
    private val moshi = Moshi.Builder().build()
    // Port 0 lets the system pick a free loopback port, which url reads back from the bound
    // address.
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
      createContext("/v1/batch") { exchange ->
        val expected = "Basic " + Base64.getEncoder().encodeToString("$apiKey:".toByteArray())
        val body = exchange.requestBody.readBytes().decodeToString()
        // Null when the body is not JSON or has no list under batch; that case answers 400.
        val batch = runCatching { moshi.adapter(Map::class.java).fromJson(body)?.get("batch") as? List<*> }.getOrNull()
        // Checks run in order (credentials, then body shape, then room left), and a batch is
        // stored only when all three pass, always whole and never in part.
        val status = when {
          exchange.requestHeaders.getFirst("Authorization") != expected -> 401
          batch == null -> 400
          // With capacity 3 and two messages already stored, a batch of two gives 2 + 2 > 3, so
          // the answer is 429 and nothing is stored.
          received.size + batch.size > capacity -> 429
          else -> 200.also { received += batch.map { it.toString() } }
        }
        // A length of -1 sends the status with no response body.
        exchange.sendResponseHeaders(status, -1)
        exchange.close()
      }
      start()
    }
    val url get() = "http://127.0.0.1:${server.address.port}/"
    override fun close() = server.stop(0)
  }

  /**
   * Capacity 3 fits the first two-message batch but not the next one.
   */
  private val server = CdpServer(apiKey = "cdp-key", capacity = 3)

  @After fun stop() = server.close()

  private fun uploader(url: String, key: String) = CdpBatchUploader(
    Retrofit.Builder().baseUrl(url).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
      .create(CdpRetrofitService::class.java),
    key
  )

  @Test fun uploadsBatchesWithTheApiKeyAndRetriesWhenTheServerIsFull() = runBlocking {
    val uploader = uploader(server.url, "cdp-key")
    assertEquals(Result.SUCCESS, uploader.upload(listOf("{\"event\":\"tip\"}", "{\"event\":\"pay\"}")))
    assertEquals(listOf("{\"event\":\"tip\"}", "{\"event\":\"pay\"}"), server.received)
    // The server already holds two of its three messages, so this batch is refused with 429, which
    // the uploader reports as RETRY.
    assertEquals(Result.RETRY, uploader.upload(listOf("a", "b")))
    // Same server with the wrong key: 401, which is reported as FAILURE, not RETRY.
    assertEquals(Result.FAILURE, uploader("${server.url}", "wrong-key").upload(listOf("c")))
  }

  @Test fun aFailedConnectionIsRetried() = runBlocking {
    // Takes the URL of a server that has already been stopped, so the connection is refused.
    val closed = CdpServer("k", 1).let { it.close(); it.url }
    assertEquals(Result.RETRY, uploader(closed, "k").upload(listOf("x")))
  }

  @Test fun trackMessagesCarryTheirConsentCategory() {
    val track = CdpMessage.Track("tip_selected", mapOf("percent" to 15))
    // categorize returns a Track again. Its category can be read through maybeCategory and its
    // properties are kept, while the original message stays without a category.
    val categorized = track.categorize(ConsentCategory.PERFORMANCE) as CdpMessage.Track
    assertEquals(ConsentCategory.PERFORMANCE, categorized.maybeCategory())
    assertEquals(15, categorized.properties["percent"])
    assertNull(track.maybeCategory())
  }
}
