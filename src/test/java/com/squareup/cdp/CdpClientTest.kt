/*
 * Drives a whole CDP client end to end against a loopback server. Tracked messages pass the event
 * filter policy, are stamped with environment metadata, reach the log observer and are uploaded as
 * a batch. The server records each request's Authorization header and body in a blocking queue.
 * The test polls that queue with a timeout because the client uploads on background dispatchers.
 */
package com.squareup.cdp

import com.squareup.cdp.messages.CdpMessage
import com.squareup.common.persistence.RealSqliteFileDriver
import com.squareup.common.persistence.RealSqliteInMemoryDriver
import com.squareup.logdriver.LogDriver
import com.squareup.logdriver.LogObserver
import com.squareup.logdriver.featureflags.LogdriverFeatureFlagsProvider
import com.squareup.logdriver.filtering.LogFilterPolicy
import com.squareup.logdriver.scheduling.WorkScheduler
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import okhttp3.Credentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Messages tracked on a client reach its endpoint (a loopback server here) in a batch. */
@RunWith(RobolectricTestRunner::class)
class CdpClientTest {
  /**
   * Each entry pairs a batch request's Authorization header, or null if it has none, with its
   * decoded body.
   */
  private val requests = LinkedBlockingQueue<Pair<String?, String>>()
  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
    createContext("/v1/batch") { exchange ->
      requests += exchange.requestHeaders.getFirst("Authorization") to exchange.requestBody.readBytes().decodeToString()
      // Always answers 200 with no body, so every upload the client makes succeeds.
      exchange.sendResponseHeaders(200, -1)
      exchange.close()
    }
    start()
  }

  @After fun tearDown() = server.stop(0)

  @Test fun trackedMessagesTheFilterKeepsAreObservedStampedAndUploaded() {
    val app = RuntimeEnvironment.getApplication()
    val observed = mutableListOf<CdpMessage>()
    // The filter keeps every Track except one whose event is "dropped". WorkManager is off and the
    // upload scheduler is given directly, and events may be up to 4096 bytes.
    val client = CdpClient.create(
      CdpClient.Config(
        appContext = app, appName = "backseat", cdpName = "CDP-write", authApiKey = "auth",
        writeApiKey = "write", buildType = LogDriver.BuildType.RELEASE,
        endpoint = Endpoint("http://127.0.0.1:${server.address.port}/"), deviceId = "device-1",
        eventFilterPolicy = LogFilterPolicy { (it as CdpMessage.Track).event != "dropped" },
        computationContext = Dispatchers.Default, ioContext = Dispatchers.IO, useWorkManager = false,
        uploadScheduler = WorkScheduler(app, "CDP-write"),
        logdriverFeatureFlagsProvider = object : LogdriverFeatureFlagsProvider {
          override val diskStorageSizeBytes = 0
          override val diskUsageReductionEnabled = false
          override val inMemoryStorageSizeBytes = 0
          override val maxEventSizeBytes = 4096
          override val shouldLogEs1ViewEvents = true
        },
        sqlFileDriver = RealSqliteFileDriver(app), sqlInMemoryDriver = Provider { RealSqliteInMemoryDriver(app) },
        logObserver = LogObserver { observed += it },
      )
    )
    // Set before anything is tracked; its merchant token value is expected to appear in the
    // uploaded body.
    client.setEnvironment(CdpEnvironment(metadata = mapOf("merchantToken" to "M1")))

    client.track(CdpMessage.Track("dropped"))
    client.track(CdpMessage.Track("payment_started", mapOf("amount" to 1200)))

    // Waits up to 10 seconds for the first batch; poll returns null on timeout, and the !! then
    // fails the test.
    val (auth, body) = requests.poll(10, TimeUnit.SECONDS)!!
    // Requests are expected to carry the auth key, not the write key, as the Basic user with an
    // empty password.
    assertEquals(Credentials.basic("auth", ""), auth)
    // The filtered message shows up neither in the body nor in the observer's list, so the
    // observer only sees messages that the filter kept.
    assertTrue(body.contains("payment_started") && body.contains("M1") && !body.contains("dropped"))
    assertEquals(listOf("payment_started"), observed.map { (it as CdpMessage.Track).event })
    client.shutdownForTest()
  }
}
