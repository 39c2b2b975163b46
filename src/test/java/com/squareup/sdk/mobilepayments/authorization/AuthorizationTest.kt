/*
 * Tests authorization against a SquareServer whose accessTokens map one token to a seller with two
 * locations and some feature flags. Each test builds an SdkHarness on that server and calls
 * authorizationManager.authorize with a callback. It then pumps the main looper with runMainUntil
 * until the callback or a state change arrives. Results are checked through the manager's
 * authorization state, the auth holder's logged-in status, account info and features, the server's
 * session maps and the harness's recorded analytics events. The server is closed after each test,
 * and a second harness on the same server shows what carries over to a new run.
 */
package com.squareup.sdk.mobilepayments.authorization

import com.squareup.receiving.ReceivedResponse
import com.squareup.rootauthenticator.LoginStatus
import com.squareup.rootauthenticator.SessionTokenScope
import com.squareup.sdk.mobilepayments.MobilePaymentsSdkAuthorizationModule
import com.squareup.sdk.mobilepayments.SdkHarness
import com.squareup.sdk.mobilepayments.account.status.MerchantLocationInfo
import com.squareup.sdk.mobilepayments.SdkHarness.Companion.runMainUntil
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthorizationEvent.MobilePaymentsSdkBadMerchantKey
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthorizationEvent.MobilePaymentsSdkInvalidMerchantKey
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthorizationEvent.MobilePaymentsSdkLoginSuccess
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider.LoggedInStatus
import com.squareup.sdk.mobilepayments.core.Result
import com.squareup.settings.server.Features
import java.net.ServerSocket
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.encodeUtf8
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import squareserver.SquareServer
import squareserver.SquareServer.Seller
import squareserver.SquareServer.SellerLocation

@RunWith(RobolectricTestRunner::class)
class AuthorizationTest {
  /**
   * The features map mixes a top-level boolean with a nested map; the first test expects a flag
   * from each to be enabled, and a flag absent from the map to stay off.
   */
  private val server = SquareServer().apply {
    accessTokens[TOKEN] = Seller(
      merchantId = "MERCHANT-1", businessName = "Backseat Cabs", countryCode = "US", currencyCode = "USD",
      mcc = 4121, locations = listOf(SellerLocation("L1", "Downtown"), SellerLocation("L2", "Airport")),
      features = mapOf("use_r12" to true, "paymentflow" to mapOf("accept_ebt_payments_rsdk2" to true)),
    )
  }

  @After fun tearDown() = server.close()

  /**
   * Turns the callback API into a blocking call: the callback stores its result, runMainUntil
   * pumps the main looper until it is set, and the value is returned; if the loop ends with no
   * result, `!!` throws and fails the test.
   */
  private fun SdkHarness.authorize(token: String, location: String): Result<Location, AuthorizeErrorCode> {
    var result: Result<Location, AuthorizeErrorCode>? = null
    authorizationManager.authorize(token, location) { result = it }
    runMainUntil { result != null }
    return result!!
  }

  @Test fun authorizeLogsInAtTheLocationWithTheBusinessName() {
    val sdk = SdkHarness(server)
    val statuses = mutableListOf<LoggedInStatus>()
    // Subscribing before authorize also records the status current at subscription time, which is
    // why the expected list starts with LoggedOut.
    sdk.authHolder.loggedInStatus().subscribe { statuses += it }

    var result: Result<Location, AuthorizeErrorCode>? = null
    // Calls authorize directly rather than through the helper, so the state can be checked while
    // the request is still pending.
    sdk.authorizationManager.authorize(TOKEN, "L2") { result = it }
    // Before the looper has run at all, the manager already reports the request as in progress and
    // not authorized.
    assertEquals(AuthorizationState(isAuthorized = false, isAuthorizationInProgress = true), sdk.authorizationManager.authorizationState)
    runMainUntil { result != null }

    // The success value carries the seller's business name, not the name of location L2.
    assertEquals(Result.Success<Location, AuthorizeErrorCode>(Location("Backseat Cabs")), result)
    assertEquals(AuthorizationState(isAuthorized = true, isAuthorizationInProgress = false), sdk.authorizationManager.authorizationState)
    assertEquals(listOf(LoggedInStatus.LoggedOut, LoggedInStatus.LoggedIn("L2", "Airport")), statuses)
    val info = sdk.authHolder.accountInfo()!!
    // The seller was configured with currency "USD", but account info holds it as the number 840;
    // the oAuthToken is the token passed to authorize.
    assertEquals(listOf("MERCHANT-1", "L2", 840, "US", TOKEN), listOf(info.merchantId, info.locationId, info.currency, info.country, info.oAuthToken))
    // The account status came with the session: the seller's features, the location for payments.
    assertTrue(sdk.authHolder.isEnabled(Features.Feature.USE_R12))
    assertTrue(sdk.authHolder.isEnabled(Features.Feature.ACCEPT_EBT_PAYMENTS_RSDK2))
    assertFalse(sdk.authHolder.isEnabled(Features.Feature.USE_R6))
    assertEquals("L2", sdk.authHolder.merchantLocationId())
    assertEquals("USD", sdk.authHolder.lastAccountStatusInfo()!!.transactionLimits.currencyCode)
    // The session's flags were asked for, and analytics know the user.
    assertTrue(server.sessions.containsKey(info.authToken))
    // analyticsUser is ordered location, merchant, country, which differs from the order of the
    // account info checks above.
    assertEquals(listOf("L2", "MERCHANT-1", "US"), sdk.analyticsUser)
    // Filters by type so the latest login-success event is found even if other events were logged
    // after it.
    assertEquals(MobilePaymentsSdkLoginSuccess("L2", "MERCHANT-1", "USD"), sdk.events.last { it is MobilePaymentsSdkLoginSuccess })

    // The login is kept: the next run starts logged in at that location.
    val nextRun = SdkHarness(server)
    // A fresh harness on the same server that never calls authorize starts out authorized and
    // logged in at L2.
    assertTrue(nextRun.authorizationManager.authorizationState.isAuthorized)
    assertEquals(LoggedInStatus.LoggedIn("L2", "Airport"), nextRun.authHolder.loggedInStatus().blockingFirst())
  }

  @Test fun failuresGiveTheirErrorCodesAndLeaveTheSdkLoggedOut() {
    val sdk = SdkHarness(server)
    // The cast throws a ClassCastException if an authorize call unexpectedly succeeds, which fails
    // the test at that call.
    fun failure(token: String, location: String) =
      sdk.authorize(token, location) as Result.Failure<Location, AuthorizeErrorCode>

    // An unknown token is a usage error. Its debug code also appears in the error message, which
    // is passed as the assertion message so a failure shows it.
    val badToken = failure("EAAA-unknown", "L1")
    assertEquals(AuthorizeErrorCode.USAGE_ERROR, badToken.errorCode)
    assertEquals("authorize_invalid_oauth_token", badToken.debugCode)
    assertTrue(badToken.errorMessage, badToken.errorMessage.contains("authorize_invalid_oauth_token"))
    // L9 is not one of the seller's locations; a whitespace-only location counts as empty, and so
    // does an empty token.
    assertEquals("authorize_bad_location", failure(TOKEN, "L9").debugCode)
    assertEquals("authorize_empty_location", failure(TOKEN, " ").debugCode)
    assertEquals("authorize_empty_token", failure("", "L1").debugCode)

    // An offset of 60 * 60 * 1000 = 3,600,000 ms puts the server's clock an hour away from the
    // device's. It stays set for this harness's later calls, so a valid token and location now
    // fail with the time-mismatch code.
    server.clockOffsetMillis = 60 * 60 * 1000L
    assertEquals("authorize_device_time_does_not_match_server_time", failure(TOKEN, "L1").debugCode)
    // After every failure above, the manager is still not authorized.
    assertFalse(sdk.authorizationManager.authorizationState.isAuthorized)

    // No network: nothing listens where the SDK's server setting points.
    val closedPort = ServerSocket(0).use { it.localPort }
    // ServerSocket(0) takes a free port and use closes it again, so the port above has nothing
    // listening; serverUrl points this harness there.
    val offline = SdkHarness(server, serverUrl = "http://127.0.0.1:$closedPort/")
    val noNetwork = offline.authorize(TOKEN, "L1") as Result.Failure<Location, AuthorizeErrorCode>
    assertEquals(AuthorizeErrorCode.NO_NETWORK, noNetwork.errorCode)
    assertEquals("authorize_no_network", noNetwork.debugCode)
    // Unlike the usage errors, the no-network message is the app's localized resource string.
    assertEquals(offline.app.getString(com.squareup.sdk.mobilepayments.builder.R.string.seller_message_no_network), noNetwork.errorMessage)
    assertEquals(LoggedInStatus.LoggedOut, offline.authHolder.loggedInStatus().blockingFirst())
  }

  @Test fun authorizingTwiceFailsAndDeauthorizeEndsTheSession() {
    val sdk = SdkHarness(server)
    assertTrue(sdk.authorize(TOKEN, "L1").isSuccess())
    // The session id is kept so the test can wait below for the server to drop that session.
    val session = sdk.authHolder.sessionIdPII!!
    // Authorizing again while authorized fails, even for a different location.
    assertEquals("authorize_device_already_authorized", sdk.authorize(TOKEN, "L2").debugCode())

    sdk.authorizationManager.deauthorize()
    // The local state is checked right after deauthorize, without pumping the looper; only the
    // server-side removal of the session is awaited.
    assertFalse(sdk.authorizationManager.authorizationState.isAuthorized)
    assertEquals(LoggedInStatus.LoggedOut, sdk.authHolder.loggedInStatus().blockingFirst())
    assertNull(sdk.authHolder.accountInfo())
    assertNull(sdk.analyticsUser)
    runMainUntil { !server.sdkSessions.containsKey(session) }

    // A callback cleared before its result arrives is not called; the login still happens.
    var called = false
    // authorize returns a handle whose clear() drops the callback; the request itself goes on.
    sdk.authorizationManager.authorize(TOKEN, "L1") { called = true }.clear()
    runMainUntil { sdk.authorizationManager.authorizationState.isAuthorized }
    // Waits until the login is authorized and no longer in progress, so an uncleared callback
    // would have run by the time called is checked.
    runMainUntil { !sdk.authorizationManager.authorizationState.isAuthorizationInProgress }
    assertFalse(called)
  }

  @Test fun aSessionTheServerEndedLogsTheSdkOut() {
    val sdk = SdkHarness(server)
    // Builds the root login status provider from the same auth holder; its loginStatus flow is
    // read once with first().
    val rootLogin = MobilePaymentsSdkRootLoginStatusProvider_Factory.newInstance(sdk.authHolder)
    assertEquals(LoginStatus.LoggedOut, runBlocking { rootLogin.loginStatus.first() })
    assertTrue(sdk.authorize(TOKEN, "L2").isSuccess())
    // The shared libraries (feature flags) see a session of the location in its merchant.
    assertEquals(LoginStatus.LoggedIn(SessionTokenScope.Unit("MERCHANT-1", "L2")), runBlocking { rootLogin.loginStatus.first() })

    // With the server's SDK sessions cleared, the next account-status request comes back
    // SessionExpired. The logout is checked right after blockingGet, with no looper pumping.
    server.sdkSessions.clear()
    assertTrue(sdk.accountStatusInfoService.getAccountStatusInfo().blockingGet() is ReceivedResponse.Error.SessionExpired)
    assertFalse(sdk.authorizationManager.authorizationState.isAuthorized)
    assertNull(sdk.authHolder.sessionIdPII)
    assertEquals(LoginStatus.LoggedOut, runBlocking { rootLogin.loginStatus.first() })
  }

  @Test fun offlinePayloadsGetTheMerchantsAuthCode() {
    val sdk = SdkHarness(server)
    // The key supplier reads the merchant key from the auth holder on each call, so this one
    // manager sees no key before authorization and the account's key after it.
    val manager = RealMerchantAuthCodeManager_Factory.newInstance(sdk.analytics) {
      MobilePaymentsSdkAuthorizationModule.provideMerchantKey(sdk.authHolder)
    }
    val payload = "payment".encodeToByteArray()
    // With no key yet, no code is made and the invalid-key event is logged.
    assertNull(manager.merchantAuthCode(payload))
    assertEquals(MobilePaymentsSdkInvalidMerchantKey, sdk.events.last())

    assertTrue(sdk.authorize(TOKEN, "L1").isSuccess())
    // The key of the account status is the server's (base64 of the merchant id); the code is the payload's HMAC.
    val expected = payload.toByteString().hmacSha256("MERCHANT-1".encodeUtf8()).base64()
    val code = manager.merchantAuthCode(payload)!!
    // The expected masterKeyId is the merchant id's hashCode masked with 0xffff, so it falls in
    // 0..65535; the code must equal the base64 HMAC computed above.
    assertEquals(listOf<Any>("MERCHANT-1".hashCode() and 0xffff, expected), listOf(code.masterKeyId, code.code))

    val badKey = RealMerchantAuthCodeManager_Factory.newInstance(sdk.analytics) {
      // A key whose value does not decode as base64 gives a null code and a different event from
      // the missing-key case.
      MerchantLocationInfo.MerchantKey(1, "2024-01-01T00:00:00Z", "not base64!")
    }
    assertNull(badKey.merchantAuthCode(payload))
    assertEquals(MobilePaymentsSdkBadMerchantKey, sdk.events.last())
  }

  companion object {
    const val TOKEN = "EAAA-backseat-token"
  }
}
