/*
 * Checks the OkHttp clients from HttpModule by sending real requests to EchoServer, which echoes
 * the request headers back as sorted lines of the form "name: value" with lowercase names. The
 * first test covers the session header and the Connect version header, the second covers the
 * timeouts and interceptors of the derived clients, and the third covers how Endpoints classifies
 * server URLs.
 */
package com.squareup.http

import com.squareup.http.interceptor.AuthHttpInterceptor
import com.squareup.http.interceptor.ConnectVersionHeaderInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HttpModuleTest {
  private val server = EchoServer()

  @After fun stop() = server.close()

  /**
   * Sends a plain GET and returns the echoed header lines; `body!!` assumes the server always
   * sends a body.
   */
  private fun OkHttpClient.echo(): List<String> =
    newCall(Request.Builder().url(server.url).build()).execute().use { it.body!!.string().lines() }

  @Test fun authenticatedClientsSendTheSessionAndConnectClientsTheApiVersion() {
    // The interceptor's lambda reads this variable on each call, so changing it changes the next
    // request.
    var token: String? = "tok-1"
    val auth = AuthHttpInterceptor { token }
    val client = HttpModule.provideAuthenticatedOkHttpClient(OkHttpClient.Builder(), setOf(auth))
    assertTrue(client.echo().contains("authorization: Session tok-1"))
    // Without a session the request goes out without the header.
    token = null
    assertFalse(client.echo().any { it.startsWith("authorization") })

    // The Connect client is built without any auth interceptor, so no authorization line may come
    // back.
    val connect = HttpModule.provideUnauthenticatedConnectOkHttpClient(OkHttpClient.Builder(), ConnectVersionHeaderInterceptor())
    val headers = connect.echo()
    assertTrue(headers.contains("square-version: ${ConnectVersionHeaderInterceptor.CONNECT_API_VERSION}"))
    assertFalse(headers.any { it.startsWith("authorization") })
  }

  @Test fun derivedClientsKeepTheInterceptorsAndChangeTheirTimeouts() {
    val base = HttpModule.provideAuthenticatedOkHttpClient(OkHttpClient.Builder(), setOf(AuthHttpInterceptor { "tok-2" }))
    // Each derived client is built from `base`, and the echo shows it still sends the session
    // header.
    val cogs = HttpModule.provideCogsOkHttpClient(base)
    assertEquals(60_000, cogs.readTimeoutMillis)
    assertTrue(cogs.echo().contains("authorization: Session tok-2"))
    val ledger = HttpModule.provideTransactionLedgerOkHttpClient(base)
    assertEquals(30_000, ledger.connectTimeoutMillis)
    assertEquals(60_000, ledger.writeTimeoutMillis)
    assertEquals(5_000, HttpModule.provideFelicaShortTimeoutServiceOkHttpClient(base).callTimeoutMillis)
    // A client built from a fresh builder has no application interceptors.
    assertEquals(0, HttpModule.provideUnauthenticatedOkHttpClient(OkHttpClient.Builder()).interceptors.size)
  }

  @Test fun endpointsNameTheirServer() {
    assertEquals(Endpoints.Server.STAGING, Endpoints.getServerFromUrl("https://api-global.squareupstaging.com/"))
    assertEquals(Endpoints.Server.CUSTOM, Endpoints.getServerFromUrl("https://universe.squareup.com/"))
    // A local loopback URL counts as CUSTOM.
    assertEquals(Endpoints.Server.CUSTOM, Endpoints.getServerFromUrl(server.url))
    assertEquals(Endpoints.Server.PRODUCTION, Endpoints.Server.from("https://api-global.squareup.com/"))
    // The assertion expects these two loopback URLs, which differ only in port, to count as equal.
    assertTrue(Endpoints.endpointsEqual(server.url, "http://127.0.0.1:1/"))
  }
}
