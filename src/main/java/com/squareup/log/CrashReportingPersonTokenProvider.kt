package com.squareup.log

/**
 * This class provides the personToken for the current user that gets tagged on reported crashes.
 */
interface CrashReportingPersonTokenProvider {
  /**
   * Called on the main thread when crash metadata is logged, and stored under "personToken".
   */
  fun getPersonToken(): String
}
