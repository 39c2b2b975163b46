/*
 * Adds Mobile Payments SDK fields to crash reports as one client in the CrashMetadata.Client set.
 * For each crash, logCrashMetadata builds a ThrowableMetadata snapshot from the throwable, the
 * current authorization state and the foreground activity. It then writes the client ID and five
 * flags to the MISC tab. The last flag, isSdkCrash, is true when any of the other four signals is
 * true.
 */
package com.squareup.sdk.mobilepayments.logging

import com.squareup.crash.CrashMetadata
import com.squareup.crash.CrashMetadata.Tab.MISC
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.authorization.AuthorizationManager
import com.squareup.util.ForegroundActivityProvider

import javax.inject.Inject

/**
 * Logs Mobile Payments SDK specific crash metadata.
 */
@SingleIn(AppScope::class)
class MobilePaymentsSdkAdditionalCrashLogger @Inject constructor(
  private val authorizationManager: AuthorizationManager,
  private val activityProvider: ForegroundActivityProvider,
  @MobilePaymentsSdkClientId
  private val clientId: String,
  @MobilePaymentsSdkActivityNames
  private val mobilePaymentsSdkActivityNames: List<@JvmSuppressWildcards String>
) : CrashMetadata.Client {

  override fun logCrashMetadata(
    throwable: Throwable,
    metadata: CrashMetadata
  ) {
    metadata[MISC, "readerSdkClientId"] = clientId
    // Each Boolean is written as the string "true" or "false" through a string template.
    ThrowableMetadata(throwable).let { throwableMetadata ->
      metadata[MISC, "squareInStacktrace"] = "${throwableMetadata.squareInStacktrace}"
      metadata[MISC, "dependenciesInStacktrace"] = "${throwableMetadata.dependenciesInStacktrace}"
      metadata[MISC, "authorizationInProgress"] = "${throwableMetadata.authorizationInProgress}"
      metadata[MISC, "sdkActivityResumed"] = "${throwableMetadata.sdkActivityResumed}"
      metadata[MISC, "isSdkCrash"] = "${throwableMetadata.isSdkCrash}"
    }
  }

  private inner class ThrowableMetadata(throwable: Throwable) {

    /**
     * Searches every frame of the throwable and of each cause. An IllegalStateException thrown
     * from Android code but wrapping a cause with a com.squareup. frame still counts as true.
     */
    val squareInStacktrace: Boolean = throwable.stackTraceStartsWith("com.squareup.")
    val dependenciesInStacktrace: Boolean = throwable.stackTraceStartsWith("shadow.")
    val authorizationInProgress: Boolean =
        authorizationManager.authorizationState.isAuthorizationInProgress
    /**
     * For this flag to be true, the foreground activity name must exactly match one of the
     * injected fully qualified class names.
     */
    val sdkActivityResumed: Boolean =
        mobilePaymentsSdkActivityNames.contains(activityProvider.foregroundActivityName())
    /**
     * For example, a crash with only android.* frames that happens while
     * MobilePaymentsSdkPaymentActivity is in the foreground gives squareInStacktrace=false and
     * sdkActivityResumed=true, so isSdkCrash=true.
     */
    val isSdkCrash: Boolean = squareInStacktrace || dependenciesInStacktrace ||
        authorizationInProgress || sdkActivityResumed
  }

  companion object {
    /** Whether any frame of this throwable or its causes belongs to a class under [packagePrefix]. */
    private fun Throwable.stackTraceStartsWith(packagePrefix: String): Boolean {
      // generateSequence walks the cause chain until cause is null, and any stops at the first
      // throwable that has a matching frame.
      return generateSequence(this) { it.cause }.any { cause: Throwable ->
        cause.stackTrace.map { it.className }.any { it.startsWith(packagePrefix) }
      }
    }
  }
}
