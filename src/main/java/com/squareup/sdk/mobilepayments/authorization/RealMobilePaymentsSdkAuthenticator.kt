/*
 * Turns a seller's access token and location into a stored login through four server steps, run in
 * order on a coroutine: a mobile authorization code, a session from that code, the account status,
 * then the feature flags. authorize checks its preconditions on the caller's thread, marks a login
 * as running and publishes the token; login runs the steps and returns at the first failure. A
 * finally block clears the temporary token, session and in-progress flag before the callback runs.
 * deauthorize drops the local login at once and sends the logout in the background. Every failure
 * goes through fail, which logs it and converts it for the API.
 */
package com.squareup.sdk.mobilepayments.authorization

import android.content.res.Resources
import com.squareup.analytics.common.AnalyticsEnvironment
import com.squareup.featureflags.FeatureFlagsLoadResult
import com.squareup.featureflags.FeatureFlagsLoginFlowIntegration
import com.squareup.featureflags.SessionToken
import com.squareup.ms.Minesweeper
import com.squareup.protos.common.CurrencyCode
import com.squareup.receiving.ReceivedResponse
import com.squareup.sdk.mobilepayments.account.status.AccountStatusInfo
import com.squareup.sdk.mobilepayments.account.status.AccountStatusInfoService
import com.squareup.sdk.mobilepayments.authorization.AuthorizeFailureResult.LoginNoNetwork
import com.squareup.sdk.mobilepayments.authorization.AuthorizeFailureResult.UsageError
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthorizationEvent.MobilePaymentsSdkAccountStatusRequestFailed
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthorizationEvent.MobilePaymentsSdkAccountStatusRequestSuccess
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthorizationEvent.MobilePaymentsSdkFeatureFlagsRequestFailed
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthorizationEvent.MobilePaymentsSdkLoginAccountStatusRequestStarted
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthorizationEvent.MobilePaymentsSdkLoginAttempt
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthorizationEvent.MobilePaymentsSdkLoginFailure
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthorizationEvent.MobilePaymentsSdkLoginSuccess
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthorizationEvent.MobilePaymentsSdkLogout
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthorizationEvent.MobilePaymentsSdkMobileCodeRequestFailed
import com.squareup.sdk.mobilepayments.core.Result
import com.squareup.sdk.mobilepayments.services.auth.AuthorizeRequest
import com.squareup.sdk.mobilepayments.services.auth.AuthorizeResponse
import com.squareup.sdk.mobilepayments.services.auth.CreateMobileAuthorizationCodeRequest
import com.squareup.sdk.mobilepayments.services.auth.MobileAuthorizationCodeService
import com.squareup.sdk.mobilepayments.services.auth.MobilePaymentsSdkAuthorizationService
import com.squareup.sdk.mobilepayments.services.auth.MultipassAppService
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.util.Clock
import com.squareup.util.Unique
import com.squareup.util.redacted
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * Authorizes the SDK with the server: the seller's OAuth access token and a location give a mobile
 * authorization code, the code becomes a session, and the session's account status and feature
 * flags are loaded before the login is kept in [authHolder]. While a login runs, the token and
 * session it has so far are the temporary ones the HTTP clients send. Each failure is reported as
 * an [AuthorizeFailureResult] and logged.
 */
class RealMobilePaymentsSdkAuthenticator @Inject constructor(
  private val res: Resources,
  private val unique: Unique,
  private val clock: Clock,
  private val clientId: String,
  private val mobileAuthorizationCodeService: MobileAuthorizationCodeService,
  private val mobilePaymentsSdkAuthorizationService: MobilePaymentsSdkAuthorizationService,
  private val accountStatusInfoService: AccountStatusInfoService,
  private val multipassAppService: MultipassAppService,
  private val authHolder: MobilePaymentsSdkAuthenticationHolder,
  private val analytics: MobilePaymentsSdkAnalytics,
  private val analyticsUpdater: AnalyticsEnvironment,
  private val minesweeperProvider: Provider<Minesweeper>,
  private val featureFlagsLoginFlowIntegration: FeatureFlagsLoginFlowIntegration,
  private val mainContext: CoroutineContext,
  private val computationScheduler: Scheduler,
  private val clockSkewDetector: ClockSkewDetector,
) : MobilePaymentsSdkAuthenticator {

  /** The OAuth token of the login in progress, sent until the login is kept. */
  @Volatile var temporaryOAuthTokenPII: String = ""
    /**
     * Only this class writes it: it is set just before the login coroutine starts and cleared in
     * that coroutine's finally block.
     */
    private set

  /** The session of the login in progress, sent until the login is kept. */
  @Volatile var temporarySessionIdPII: String = ""
    /**
     * Set once the session step succeeds, and by deauthorize for the logout call; cleared in the
     * finally block of either coroutine.
     */
    private set

  /**
   * This class never cancels the scope, so a launched login or logout runs to its end, and
   * onResult runs in mainContext.
   */
  private val scope = CoroutineScope(mainContext)

  /**
   * Reflects only the stored login, so a login that is still running does not count as authorized.
   */
  override val isAuthorized: Boolean get() = authHolder.isLoggedIn

  /**
   * Set before the coroutine is launched and reset in its finally block, so a second authorize
   * call is refused for the whole login.
   */
  override var isAuthorizationInProgress: Boolean = false
    private set

  override fun authorize(
    accessToken: String,
    locationId: String,
    onResult: (Result<Location, AuthorizeErrorCode>) -> Unit
  ) {
    // The first matching check wins. A call made during a login gets AlreadyInProgress even when
    // its token is blank, and an authorized device is refused before its arguments are looked at.
    val refused = when {
      isAuthorizationInProgress -> UsageError.AlreadyInProgress
      isAuthorized -> UsageError.DeviceAlreadyAuthorized
      accessToken.isBlank() -> UsageError.EmptyToken
      locationId.isBlank() -> UsageError.EmptyLocation
      else -> null
    }
    // A refused call is answered synchronously on the caller's thread and changes no state; fail
    // only logs it.
    if (refused != null) {
      onResult(fail(refused))
      return
    }
    // The flag is set before launch, so it also covers the gap before the coroutine starts.
    isAuthorizationInProgress = true
    analytics.logEvent(MobilePaymentsSdkLoginAttempt)
    temporaryOAuthTokenPII = accessToken
    scope.launch {
      // If login throws, the finally block still clears the temporary state and the flag, but the
      // exception propagates and onResult is not called.
      val result = try {
        login(accessToken, locationId)
      } finally {
        temporaryOAuthTokenPII = ""
        temporarySessionIdPII = ""
        isAuthorizationInProgress = false
      }
      // The callback runs after the flag is cleared, so it may call authorize again.
      onResult(result)
    }
  }

  /**
   * Each step returns at its first failure, so authHolder.store is reached only when every step
   * passed, and a failed login stores nothing.
   */
  private suspend fun login(accessToken: String, locationId: String): Result<Location, AuthorizeErrorCode> {
    // An Okay response without an authorization_code counts as an unexpected HTTP error.
    val code = when (
      val received = mobileAuthorizationCodeService
        .createMobileAuthorizationCode(CreateMobileAuthorizationCodeRequest(locationId))
        .awaitReceived()
    ) {
      is ReceivedResponse.Okay -> received.response.authorization_code
        ?: return fail(UsageError.MobileAuthCodeUnexpectedHttpError)
      ReceivedResponse.Error.NetworkError -> return fail(LoginNoNetwork)
      is ReceivedResponse.Error.SessionExpired -> return fail(UsageError.InvalidOauthToken)
      is ReceivedResponse.Error.ClientError -> {
        analytics.logEvent(MobilePaymentsSdkMobileCodeRequestFailed("HTTP ${received.statusCode}"))
        // Only a 404 means the location is bad; any other client status, such as 403, is an
        // unexpected HTTP error. In both cases the status is logged first.
        return fail(if (received.statusCode == 404) UsageError.BadLocation else UsageError.MobileAuthCodeUnexpectedHttpError)
      }
      is ReceivedResponse.Error.ServerError -> {
        analytics.logEvent(MobilePaymentsSdkMobileCodeRequestFailed("HTTP ${received.statusCode}"))
        return fail(UsageError.MobileAuthCodeUnexpectedHttpError)
      }
    }

    // The code is exchanged together with the clientId and a value from unique.generate(), which
    // is made afresh on each attempt.
    val session = when (
      val received = mobilePaymentsSdkAuthorizationService
        .authorize(AuthorizeRequest(code, clientId, unique.generate()))
        .awaitReceived()
    ) {
      is ReceivedResponse.Okay -> received.response
      ReceivedResponse.Error.NetworkError -> return fail(LoginNoNetwork)
      is ReceivedResponse.Error.ClientError -> return fail(
        when (received.statusCode) {
          // For example, 409 gives CodeAlreadyUsed and 422 falls through to
          // LoginUnexpectedHttpError(422).
          409 -> UsageError.CodeAlreadyUsed
          410 -> UsageError.ExpiredCode
          400, 404 -> UsageError.InvalidCode
          else -> UsageError.LoginUnexpectedHttpError(received.statusCode)
        }
      )
      is ReceivedResponse.Error.SessionExpired -> return fail(UsageError.LoginUnexpectedHttpError(401))
      is ReceivedResponse.Error.ServerError -> return fail(UsageError.LoginNoServer)
    }
    // Later requests in this login run with the new session; whatever happens next, authorize's
    // finally block clears it.
    temporarySessionIdPII = session.session_token

    analytics.logEvent(MobilePaymentsSdkLoginAccountStatusRequestStarted)
    val accountStatus: AccountStatusInfo =
      when (val received = accountStatusInfoService.getAccountStatusInfo().await()) {
        is ReceivedResponse.Okay.Accepted -> received.response
        // Only Accepted counts as success. Each failure here is logged as an account status
        // failure as well as a login failure, and a Rejected reply has no status code to report.
        ReceivedResponse.Error.NetworkError -> return accountStatusFailed(LoginNoNetwork)
        is ReceivedResponse.Error.ServerError -> return accountStatusFailed(UsageError.LoginNoServer)
        is ReceivedResponse.Error.ClientError ->
          return accountStatusFailed(UsageError.LoginUnexpectedHttpError(received.statusCode))
        is ReceivedResponse.Error.SessionExpired ->
          return accountStatusFailed(UsageError.LoginUnexpectedHttpError(401))
        is ReceivedResponse.Okay.Rejected -> return accountStatusFailed(UsageError.LoginUnexpectedHttpError())
      }
    // Logs when the status expires, for example now = 1,000,000 ms gives 87,400,000 ms.
    analytics.logEvent(MobilePaymentsSdkAccountStatusRequestSuccess(clock.currentTimeMillis + ACCOUNT_STATUS_LIFETIME_MILLIS))

    val serverTime = accountStatus.serverTime
    // The check is skipped when the server sends no time. A mismatch fails the login after the
    // account status was already logged as a success.
    if (serverTime != null && !clockSkewDetector.isDeviceTimeValid(serverTime)) {
      return fail(UsageError.DeviceTimeDoesNotMatchServerTime)
    }

    val flags = featureFlagsLoginFlowIntegration.loadLatestFlags(
      SessionToken.Multipass(session.session_token.redacted())
    )
    // A failure to load flags is only logged; the login still succeeds.
    if (flags == FeatureFlagsLoadResult.FailedToLoadFlagsForSession) {
      analytics.logEvent(MobilePaymentsSdkFeatureFlagsRequestFailed)
    }

    // The token, session, account details and status are stored together, after every check has
    // passed.
    authHolder.store(accessToken, session.session_token, session.toAccountInfo(accessToken, accountStatus), accountStatus)
    analyticsUpdater.setUser(session.location_id, session.merchant_id, session.country_code)
    analytics.logEvent(MobilePaymentsSdkLoginSuccess(session.location_id, session.merchant_id, session.currency_code))
    return Result.Success(Location(session.business_name))
  }

  /**
   * Does nothing when no login is stored, including while a login is running.
   */
  override fun deauthorize() {
    if (!isAuthorized) return
    analytics.logEvent(MobilePaymentsSdkLogout)
    // The session ends on this device at once; telling the server is best effort.
    temporarySessionIdPII = authHolder.sessionIdPII.orEmpty()
    // The logout call is created before the local login is cleared, then awaited in the
    // background; its reply is ignored.
    val logout = multipassAppService.logout()
    authHolder.clear()
    analyticsUpdater.clearUser()
    scope.launch {
      try {
        logout.awaitReceived()
      } finally {
        temporarySessionIdPII = ""
      }
    }
  }

  /**
   * valueOf looks up currency_code by constant name and throws if no constant matches; .value is
   * that constant's number.
   */
  private fun AuthorizeResponse.toAccountInfo(accessToken: String, status: AccountStatusInfo) = AccountInfo(
    authToken = session_token,
    oAuthToken = accessToken,
    locationId = location_id,
    locationName = location_name,
    merchantId = merchant_id,
    mcc = mcc,
    currency = CurrencyCode.valueOf(currency_code).value,
    merchantKey = status.merchantLocationInfo.merchantKey,
    country = country_code,
  )

  /**
   * Logs the account status failure, then fail logs the login failure, so each such failure gives
   * two events.
   */
  private fun accountStatusFailed(failure: AuthorizeFailureResult): Result<Location, AuthorizeErrorCode> {
    analytics.logEvent(MobilePaymentsSdkAccountStatusRequestFailed(failure))
    return fail(failure)
  }

  /**
   * Every failure path ends here, so each one logs exactly one login failure before it is
   * converted for the API.
   */
  private fun fail(failure: AuthorizeFailureResult): Result<Location, AuthorizeErrorCode> {
    analytics.logEvent(MobilePaymentsSdkLoginFailure(failure))
    return failure.toApiFailure(res)
  }

  /**
   * 24 * 60 * 60 * 1000L is 86,400,000 ms, one day; the L makes the final product a Long.
   */
  companion object {
    /** How long an account status is good for before it is fetched again. */
    const val ACCOUNT_STATUS_LIFETIME_MILLIS = 24 * 60 * 60 * 1000L
  }
}
