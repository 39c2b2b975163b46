package com.squareup.appengine.selection

import mortar.MortarScope

/**
 * Sealed, so a `when` over these three states must cover all of them without an else branch.
 */
sealed interface AppEngineState {
  /**
   * The user is not logged in; only the app scope is available.
   */
  data class NotAuthenticated(
    val appScope: MortarScope,
  ) : AppEngineState

  /**
   * The user is logged in; both the app scope and the logged-in scope are available.
   */
  data class Authenticated(
    val appScope: MortarScope,
    val loggedInScope: MortarScope,
  ) : AppEngineState

  /**
   * Loading state, before any scope is available.
   */
  data object Initializing : AppEngineState
}
