package com.squareup.sdk.mobilepayments.authorization

import com.squareup.sdk.mobilepayments.core.Callback
import com.squareup.sdk.mobilepayments.core.CallbackReference
import com.squareup.sdk.mobilepayments.core.CallbackWrapper.Companion.wrap
import com.squareup.sdk.mobilepayments.core.Result
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.shared.android.MessagePoster
import javax.inject.Inject
import mortar.MortarScope
import mortar.Scoped

/**
 * The SDK's [AuthorizationManager]: hands authorization to the [authenticator] and delivers each
 * result once, on the UI thread, unless the caller cleared its [CallbackReference] first.
 */
class RealAuthorizationManager @Inject constructor(
  private val authenticator: MobilePaymentsSdkAuthenticator,
  private val uiHandler: MessagePoster,
  private val analytics: MobilePaymentsSdkAnalytics,
) : AuthorizationManager, Scoped {

  override val authorizationState: AuthorizationState
    get() = AuthorizationState(
      isAuthorized = authenticator.isAuthorized,
      isAuthorizationInProgress = authenticator.isAuthorizationInProgress
    )

  override fun authorize(
    accessToken: String,
    locationId: String,
    callback: Callback<Result<Location, AuthorizeErrorCode>>
  ): CallbackReference {
    val wrapped = callback.wrap("authorize", isSingleUse = true, analytics = analytics, uiHandler = uiHandler)
    authenticator.authorize(accessToken, locationId, wrapped)
    return wrapped
  }

  override fun deauthorize() {
    authenticator.deauthorize()
  }

  // Registered in the app scope with the SDK's other managers; the login lives in the holder.
  override fun onEnterScope(scope: MortarScope) = Unit

  override fun onExitScope() = Unit
}
