package com.squareup.sdk.mobilepayments.authorization

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.rootauthenticator.LoginStatus
import com.squareup.rootauthenticator.RootLoginStatusProvider
import com.squareup.rootauthenticator.SessionTokenScope
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider.LoggedInStatus
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow

/**
 * The SDK's login as the shared libraries see it (the feature flags target it): a login is a
 * session of the authorized location (the unit) of its merchant.
 */
@SingleIn(AppScope::class)
class MobilePaymentsSdkRootLoginStatusProvider @Inject constructor(
  private val authHolder: MobilePaymentsSdkAuthenticationHolder
) : RootLoginStatusProvider {

  override val loginStatus: Flow<LoginStatus> = authHolder.loggedInStatus().asFlow().map { status ->
    val account = authHolder.accountInfo()
    if (status is LoggedInStatus.LoggedIn && account != null) {
      LoginStatus.LoggedIn(SessionTokenScope.Unit(account.merchantId, status.locationId))
    } else {
      LoginStatus.LoggedOut
    }
  }
}
