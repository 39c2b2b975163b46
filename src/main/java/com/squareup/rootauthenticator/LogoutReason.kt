package com.squareup.rootauthenticator

import com.squareup.util.Secret

/**
 * The reasons for logging out.
 */
sealed class LogoutReason {
  /**
   * Object reasons carry no data and compare by identity; SwitchingLocation, Other and
   * SessionExpired carry values and compare equal by those values.
   */
  object Normal : LogoutReason()

  object ExitingJail : LogoutReason()

  object SwitchingVertical : LogoutReason()

  /**
   * Switching to another location, carrying the session token to use for it.
   */
  data class SwitchingLocation(val sessionToken: Secret<String>) : LogoutReason()

  object AbandoningLogin : LogoutReason()

  object DebugDrawerSignout : LogoutReason()

  object DebugDrawerChangeEndpoint : LogoutReason()

  /**
   * A logout with a custom reason string.
   */
  data class Other(val reason: String) : LogoutReason()

  /**
   * The session expired for the scope named by [scopeName].
   */
  data class SessionExpired(val scopeName: String) : LogoutReason()

  object UserPasswordIncorrect : LogoutReason()

  object CommandLineReceiver : LogoutReason()
}
