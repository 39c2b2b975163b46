/*
 * Runs PlayIntegrityRunner against a local HTTP server that answers the Interpol Challenge call in
 * protobuf, with Play services availability overridden. The runner sends the device id, gets back
 * a nonce and a cloud project, and requests an integrity token. The test reads that token as
 * base64-encoded JSON. Results are also read from static fields on PlayIntegrityWrapper. The
 * second test covers each case that yields no token, and then the app scope's background
 * attestation.
 */
package com.squareup.playintegrity

import android.content.Context
import android.os.Looper
import android.util.Base64
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.protobuf.ByteString
import com.squareup.deviceid.DeviceId
import com.squareup.http.Server
import com.squareup.playintegritywrapper.DeviceIdProvider
import com.squareup.playintegritywrapper.InterpolService
import com.squareup.playintegritywrapper.PlayIntegrityRunner
import com.squareup.playintegritywrapper.PlayIntegrityWrapper
import com.squareup.playintegritywrapper.defaultRetrofit
import com.squareup.protos.interpol.Interpol
import com.squareup.protos.interpol.service.Service
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import mortar.MortarScope
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayIntegrityRunnerTest {
  /**
   * Stands in for the Interpol server on 127.0.0.1: for an Android Play Integrity challenge naming a
   * device, it makes a nonce from the device id and a count, and names its cloud project.
   */
  private class InterpolServer(val cloudProject: Long) : AutoCloseable {
    /**
     * Every nonce handed out is kept in order; the list's size also feeds the next hash, so
     * repeated requests get different nonces.
     */
    val nonces = mutableListOf<String>()
    /**
     * Port 0 lets the system choose a free port on the loopback interface.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
      createContext("/services/squareup.interpol.service.InterpolService/Challenge") { exchange ->
        val request = Service.ChallengeRequest.parseFrom(exchange.requestBody.readBytes())
        // A wrong platform or an empty device id gets a 400 with no body (-1).
        if (request.platform != Interpol.Platform.ANDROID_PLAYINTEGRITY || request.deviceId.isEmpty()) {
          exchange.sendResponseHeaders(400, -1)
        } else {
          // For device "hw-5" the first request hashes "hw-5:0" and the second "hw-5:1".
          val digest = MessageDigest.getInstance("SHA-256").digest("${request.deviceId}:${nonces.size}".toByteArray())
          // "%02x" keeps each byte's leading zero, so the 32-byte digest always gives 64 hex
          // characters.
          val nonce = digest.joinToString("") { "%02x".format(it) }
          nonces += nonce
          val body = Service.ChallengeResponse.newBuilder()
            .setNonce(ByteString.copyFromUtf8(nonce))
            .setNonceCreatedAtMs(System.currentTimeMillis())
            .setPlayIntegrityCloudProject(cloudProject)
            .build().toByteArray()
          // The body length is known, so the response has a fixed length.
          exchange.sendResponseHeaders(200, body.size.toLong())
          exchange.responseBody.use { it.write(body) }
        }
        // The exchange is closed in both branches.
        exchange.close()
      }
      start()
    }
    /**
     * The base URL is built from the port actually bound and ends in "/", as a Retrofit base URL
     * must.
     */
    val url get() = "http://127.0.0.1:${server.address.port}/"
    override fun close() = server.stop(0)
  }

  private val app = RuntimeEnvironment.getApplication()
  /**
   * The server starts when it is constructed, one per test instance, and stop() shuts it down
   * after each test.
   */
  private val server = InterpolServer(cloudProject = 733_301_228_412)
  /**
   * Play services are reported as available, so attestation can go on to the challenge.
   */
  private val playServices = object : GoogleApiAvailability() {
    override fun isGooglePlayServicesAvailable(context: Context) = ConnectionResult.SUCCESS
  }

  @After fun stop() = server.close()

  /**
   * The Interpol service defaults to one built on the local server's URL; the !! fails the test if
   * defaultRetrofit returns null.
   */
  private fun runner(deviceId: String, interpol: InterpolService? = defaultRetrofit(server.url)!!.create(InterpolService::class.java)) =
    PlayIntegrityRunner(app, interpol, object : DeviceIdProvider { override fun getID() = deviceId },
      IntegrityManagerFactory.createStandard(app), playServices)

  @Test fun attestationBindsTheServersNonceToAPlayIntegrityToken() {
    // attest is a suspending call; runBlocking waits for the token.
    val token = runBlocking { runner("hw-5").attest() }!!
    val verdict = JSONObject(String(Base64.decode(token, Base64.NO_WRAP)))
    // requestHash equals the only nonce handed out, so one attest makes exactly one challenge
    // request.
    assertEquals(server.nonces.single(), verdict.getString("requestHash"))
    assertEquals(server.cloudProject, verdict.getLong("cloudProjectNumber"))
    assertEquals(app.packageName, verdict.getString("packageName"))
    // These fields are static, so they keep the values from the most recent attest.
    assertEquals(token, PlayIntegrityWrapper.latestIntegrityToken)
    assertEquals(ConnectionResult.SUCCESS, PlayIntegrityWrapper.gmsApiStatus)
  }

  @Test fun noTokenWithoutPlayServicesAServerOrAChallenge() {
    // The server refuses a challenge for no device.
    assertNull(runBlocking { runner("").attest() })
    // Without an Interpol server there is no challenge.
    assertNull(runBlocking { runner("hw-5", interpol = null).attest() })
    val noPlayServices = object : GoogleApiAvailability() {
      override fun isGooglePlayServicesAvailable(context: Context) = ConnectionResult.SERVICE_MISSING
    }
    val missing = PlayIntegrityRunner(app, defaultRetrofit(server.url)!!.create(InterpolService::class.java),
      object : DeviceIdProvider { override fun getID() = "hw-5" }, IntegrityManagerFactory.createStandard(app), noPlayServices)
    // When Play services are missing, attest returns null and the status is still recorded.
    assertNull(runBlocking { missing.attest() })
    assertEquals(ConnectionResult.SERVICE_MISSING, PlayIntegrityWrapper.gmsApiStatus)
    // The app's scope attests in the background; Robolectric's device cannot tell about Play
    // services, so that attestation fails, is logged, and asks the server nothing.
    val scope = PlayIntegrityScope(app, SQDeviceIdProvider(object : com.squareup.deviceid.DeviceIdProvider {
      override fun getDeviceId(useSharedInstallationId: Boolean) = DeviceId.HardwareId("hw-5")
    }), object : Server { override val url = server.url })
    // Registering the scope starts the background attestation.
    MortarScope.buildRootScope().build("app").register(scope)
    // Idling the main looper runs the work that registration posted.
    shadowOf(Looper.getMainLooper()).idle()
    // No call in this test got a challenge, so the server has handed out no nonce at all.
    assertEquals(emptyList<String>(), server.nonces)
  }
}
