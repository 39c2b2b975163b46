package com.squareup.rootauthenticator

import kotlinx.coroutines.flow.Flow

/** Whether someone is logged in, and the scope of their session. */
sealed class LoginStatus {
  data class LoggedIn(val sessionTokenScope: SessionTokenScope) : LoginStatus()

  data object LoggedOut : LoginStatus()
}

/** The app's login status as it changes. */
interface RootLoginStatusProvider {
  val loginStatus: Flow<LoginStatus>
}
