package com.squareup.crash

import mortar.MortarScope
import mortar.Scoped

/**
 * Reports crashes and handled problems, and the user they happened to. It lives in the app scope,
 * registered there once the scope is built.
 */
interface CrashReporter : Scoped {
  override fun onEnterScope(scope: MortarScope) = Unit

  override fun onExitScope() = Unit

  fun setUserIdentifier(userIdentifier: String?)

  /** A crash: [throwable] ended [thread]. */
  fun reportCrash(thread: Thread, throwable: Throwable)

  /** A problem the app handled, worth knowing about. */
  fun warningThrowable(throwable: Throwable, message: String?)
}
