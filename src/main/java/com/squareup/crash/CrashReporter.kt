package com.squareup.crash

/** Reports crashes and handled problems, and the user they happened to. */
interface CrashReporter {
  fun setUserIdentifier(userIdentifier: String?)

  /** A crash: [throwable] ended [thread]. */
  fun reportCrash(thread: Thread, throwable: Throwable)

  /** A problem the app handled, worth knowing about. */
  fun warningThrowable(throwable: Throwable, message: String?)
}
