/*
 * Checks the MISC tab of crash metadata as two loggers fill it in turn. The SDK's additional crash
 * logger decides whether a crash belongs to the SDK from the throwable's stack, its causes and the
 * foreground activity's name. The features logger adds the account's feature flags from the auth
 * holder. report runs both loggers on a fresh CrashMetadata for each throwable.
 */
package com.squareup.sdk.mobilepayments.logging

import com.squareup.crash.CrashMetadata
import com.squareup.crash.CrashMetadata.Tab.MISC
import com.squareup.sdk.mobilepayments.SdkHarness
import com.squareup.sdk.mobilepayments.SdkHarness.Companion.runMainUntil
import com.squareup.sdk.mobilepayments.authorization.FeaturesCrashLogger_Factory
import com.squareup.sdk.mobilepayments.payment.manager.MobilePaymentsSdkPaymentActivity
import com.squareup.sdk.reader.Client
import com.squareup.util.ForegroundActivityProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import squareserver.SquareServer
import squareserver.SquareServer.Seller
import squareserver.SquareServer.SellerLocation

@RunWith(RobolectricTestRunner::class)
class SdkCrashMetadataTest {
  private val server = SquareServer().apply {
    accessTokens["EAAA-token"] = Seller(
      "MERCHANT-1", "Backseat Cabs", "US", "USD", 4121, listOf(SellerLocation("L1", "Downtown")),
      features = mapOf("use_r12" to true),
    )
  }

  @After fun tearDown() = server.close()

  @Test fun crashesAreTheSdksByTheirStackOrTheSdkActivityAndCarryTheAccountsFeatures() {
    val sdk = SdkHarness(server)
    // Read by the activity provider on each report, so changing it changes later reports.
    var foreground: String? = null
    val activities = object : ForegroundActivityProvider {
      override fun foregroundActivityName() = foreground
    }
    val crashLoggers = listOf(
      MobilePaymentsSdkAdditionalCrashLogger_Factory.newInstance(
        sdk.authorizationManager, activities, LoggingModule.provideMobilePaymentsSdkClientId(),
        LoggingModule.provideMobilePaymentsSdkActivityNames()
      ),
      FeaturesCrashLogger_Factory.newInstance(sdk.authHolder),
    )
    // Both loggers write into the same metadata; `!!` fails the test if neither added a MISC tab.
    fun report(throwable: Throwable) =
      CrashMetadata().also { metadata -> crashLoggers.forEach { it.logCrashMetadata(throwable, metadata) } }.tabs[MISC]!!
    // Gives the exception a single stack frame in the named class, plus an optional cause.
    fun thrownAt(className: String, cause: Throwable? = null) =
      RuntimeException(cause).apply { stackTrace = arrayOf(StackTraceElement(className, "run", null, 1)) }

    val appCrash = report(thrownAt("ralleren.bsd.backseat.activities.MainActivity"))
    // A crash in an app class with the SDK's activity not in front is not the SDK's, and the
    // feature is "false" before authorization, though the seller has it on.
    assertEquals(listOf(Client.CLIENT_ID, "false", "false", "false"),
      listOf(appCrash["readerSdkClientId"], appCrash["isSdkCrash"], appCrash["feature_USE_R12"], appCrash["sdkActivityResumed"]))
    // A cause thrown in the SDK or a relocated dependency makes it the SDK's; so does the SDK's activity in front.
    assertEquals("true", report(thrownAt("android.os.Handler", thrownAt("com.squareup.cardreaders.Reader")))["squareInStacktrace"])
    // A class under the shadow. prefix counts as SDK code.
    assertEquals("true", report(thrownAt("shadow.okio.Buffer"))["isSdkCrash"])
    foreground = MobilePaymentsSdkPaymentActivity::class.java.name
    // The same app-class stack now counts as the SDK's because the SDK's payment activity is in
    // the foreground.
    assertEquals("true", report(thrownAt("ralleren.bsd.backseat.activities.MainActivity"))["isSdkCrash"])

    var authorized = false
    sdk.authorizationManager.authorize("EAAA-token", "L1") { authorized = true }
    runMainUntil { authorized }
    // After authorizing, the seller's use_r12 flag reaches the crash metadata.
    assertEquals("true", report(thrownAt("java.lang.Thread"))["feature_USE_R12"])
  }
}
