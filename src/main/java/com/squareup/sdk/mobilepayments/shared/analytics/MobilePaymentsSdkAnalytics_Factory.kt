/*
 * Dagger-style factory for MobilePaymentsSdkAnalytics: create stores three providers, and get
 * reads each provider's value and passes them to newInstance, which calls the constructor.
 */
package com.squareup.sdk.mobilepayments.shared.analytics

import android.app.Application
import com.squareup.analytics.Analytics
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

public class MobilePaymentsSdkAnalytics_Factory(
  private val analytics: Provider<Analytics>,
  private val application: Provider<Application>,
  private val applicationId: Provider<String>
) : Factory<MobilePaymentsSdkAnalytics> {
  /**
   * Each call reads all three providers again and builds a new instance, so nothing is cached
   * here.
   */
  override fun `get`(): MobilePaymentsSdkAnalytics = newInstance(analytics.`get`(), application.`get`(), applicationId.`get`())

  public companion object {
    @JvmStatic
    public fun create(
      analytics: Provider<Analytics>,
      application: Provider<Application>,
      applicationId: Provider<String>
    ): MobilePaymentsSdkAnalytics_Factory = MobilePaymentsSdkAnalytics_Factory(analytics, application, applicationId)

    // A null application leaves the host app name and version null in the constructed instance.
    @JvmStatic
    public fun newInstance(
      analytics: Analytics,
      application: Application?,
      applicationId: String?
    ): MobilePaymentsSdkAnalytics = MobilePaymentsSdkAnalytics(analytics, application, applicationId)
  }
}
