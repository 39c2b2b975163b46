/*
 * Dagger module, layered on LogModule, that supplies the logging and crash-reporting dependencies
 * for the Mobile Payments SDK. Its two abstract bindings map SDK-specific loggers onto shared
 * interfaces. Its companion providers return fixed values, stubs or thin adapters in place of
 * values the SDK does not track. The activity-name list and client ID provided here are injected
 * into MobilePaymentsSdkAdditionalCrashLogger, which uses them to tag crash reports.
 */
package com.squareup.sdk.mobilepayments.logging

import android.os.SystemClock

import com.squareup.account.MoreThanPosLoggedInStatusProvider
import com.squareup.cardreader.loader.LibraryLoader
import com.squareup.cardreaders.logging.CardreadersEventLogger
import com.squareup.crash.CrashMetadata
import com.squareup.crash.StartUptime
import com.squareup.crash.ViewHierarchy
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.log.CrashReportingCountryCodeProvider
import com.squareup.log.CrashReportingMerchantTokenProvider
import com.squareup.log.CrashReportingPersonTokenProvider
import com.squareup.log.LogModule
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider
import com.squareup.sdk.mobilepayments.payment.manager.MobilePaymentsSdkPaymentActivity
import com.squareup.sdk.reader.Client
import com.squareup.settings.OnboardRedirect
import com.squareup.settings.StubPreference

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

import logcat.logcat

import shadow.com.f2prateek.rx.preferences2.Preference

/** Dagger module implementing logging */
@Module(includes = [LogModule::class])
abstract class LoggingModule {

  @Binds
  @IntoSet
  abstract fun bindCrashMetadataClient(
    logger: MobilePaymentsSdkAdditionalCrashLogger
  ): CrashMetadata.Client

  @Binds
  abstract fun provideCardreaderLogger(logger: MobilePaymentsSdkCardreadersEventLogger): CardreadersEventLogger

  companion object {
    /**
     * Scoped to AppScope, so every injection site in that scope shares one StubPreference instance
     * rather than each getting its own.
     */
    @SingleIn(AppScope::class)
    @Provides @OnboardRedirect
    fun provideOnboardRedirectPath(): Preference<String> {
      return StubPreference("")
    }

    /**
     * Unscoped, so each time this Long is resolved it holds SystemClock.uptimeMillis() at that
     * moment, which is milliseconds since boot without deep sleep, not wall-clock time.
     */
    @Provides @StartUptime
    fun provideStartUptime(): Long {
      return SystemClock.uptimeMillis()
    }

    @Provides
    fun provideCrashReportingCountryCodeProvider(): CrashReportingCountryCodeProvider {
      return NullCrashReportingCountryCodeProvider()
    }

    @Provides
    fun provideCrashReportingMerchantTokenProvider(): CrashReportingMerchantTokenProvider {
      // Returns the literal four-character string "NULL", not a Kotlin null, even though the
      // declared return type would allow null.
      return object : CrashReportingMerchantTokenProvider {
        override fun getMerchantToken(): String? {
          return "NULL"
        }
      }
    }

    @Provides
    fun provideCrashReportingPersonTokenProvider(): CrashReportingPersonTokenProvider =
        object : CrashReportingPersonTokenProvider {
          override fun getPersonToken(): String {
            return "NULL"
          }
        }

    @Provides
    fun provideMoreThanPosLoggedInStatusProvider(
      loggedInStatusProvider: MobilePaymentsSdkLoggedInStatusProvider
    ): MoreThanPosLoggedInStatusProvider = MobilePaymentsSdkMoreThanPosLoggedInStatusProvider(loggedInStatusProvider)

    /**
     * The qualifier keeps this List<String> apart from other string lists in the graph. The crash
     * logger matches the foreground activity name against these fully qualified class names by
     * exact string equality.
     */
    @Provides
    @MobilePaymentsSdkActivityNames
    fun provideMobilePaymentsSdkActivityNames() =
        listOf(
            MobilePaymentsSdkPaymentActivity::class.java.name,
            // Add other SDK activities here as they're added.
        )

    /**
     * The qualifier keeps this String apart from other String bindings; the crash logger writes it
     * as readerSdkClientId in every report.
     */
    @Provides @MobilePaymentsSdkClientId
    fun provideMobilePaymentsSdkClientId(): String = Client.CLIENT_ID

    @Provides
    fun provideNativeLibraryLogging(): LibraryLoader.NativeLibraryLogger {
      // Forwards each native library loader message to logcat under the tag "LoggingModule".
      return LibraryLoader.NativeLibraryLogger { message -> logcat("LoggingModule") { "Library Log: $message" } }
    }

    @Provides @ViewHierarchy
    fun provideViewHierarchy(): String? {
      return null
    }
  }
}
