package com.squareup.sdk.mobilepayments.shared.analytics

import android.app.Application
import android.location.Location
import com.squareup.ReaderSdkApplicationId
import com.squareup.analytics.Analytics
import com.squareup.analytics.RegisterActionName
import com.squareup.analytics.RegisterErrorName
import com.squareup.analytics.RegisterReaderName
import com.squareup.analytics.RegisterSelectName
import com.squareup.analytics.RegisterTapName
import com.squareup.analytics.RegisterViewName
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.eventstream.v2.AppEvent
import javax.inject.Inject

/**
 * Wraps another Analytics, adds SDK fields to SDK events and forwards every other call unchanged.
 */
class MobilePaymentsSdkAnalytics @Inject constructor(
  private val analytics: Analytics,
  application: Application? = null,
  @ReaderSdkApplicationId private val applicationId: String? = null

) : Analytics {

  /**
   * [MobilePaymentsSdkAnalytics] provides and populated payment tracking specific parameter.
   * It is attached to every [BaseMobilePaymentsSdkActionEvent] that is logged.
   */
  var payment_tracking_id: String? = null

  /**
   * Package name and version of the host application, when an application is available.
   */
  val third_party_app_name: String?
  val third_party_app_version: String?

  init {
    // With no application, both app fields stay null for every event.
    if (application != null) {
      third_party_app_name = application.packageName
      third_party_app_version =
        application.packageManager.getPackageInfo(third_party_app_name, 0).versionName
    } else {
      third_party_app_name = null
      third_party_app_version = null
    }
  }

  /**
   * Proxies calls to the [analytics]. First try to handle es1 generic events in a way that it
   * supports payment tracking specific data and then delegates processing to the [analytics]
   *
   * @param event an event.
   */
  override fun logEvent(event: EventStreamEvent?) {

    // Other es1 events, including null, are forwarded untouched.
    if (event is BaseMobilePaymentsSdkActionEvent) {
      // These parameters are set by MobilePaymentsSdkAnalytics but consumed and are logged
      // by underlying es1 client, hence, we're setting them here.
      event.apply {
        // This replaces any id already on the event, even with null.
        payment_tracking_id = this@MobilePaymentsSdkAnalytics.payment_tracking_id
      }
    }

    analytics.logEvent(event)
  }

  /**
   * Proxies calls to the [analytics]. First try to handle es2 specific events and then delegates
   * processing to the [analytics]
   *
   * @param event an event.
   */
  override fun logEvent(event: AppEvent) {

    if (event is BaseMobilePaymentsSdkAppEvent) {

      // These parameters are set by MobilePaymentsSdkAnalytics but consumed and are logged
      // by underlying es1 client, hence, we're setting them here.
      event.reader_sdk_third_party_app_name = third_party_app_name
      // These fields must be set before toEs1Event runs, or the es1 copy would miss them.
      event.reader_sdk_third_party_app_version = third_party_app_version
      event.reader_sdk_square_application_id = applicationId

      // Routing through the es1 overload also stamps payment_tracking_id on the converted event
      // when it is a BaseMobilePaymentsSdkActionEvent.
      logEvent(event.toEs1Event())
    }

    // Every AppEvent is still logged here, so an SDK app event is logged twice: once as es1, once
    // as es2.
    analytics.logEvent(event)
  }

  // region [Analytics] delegated methods

  override fun clearCommonProperty(name: String) {
    analytics.clearCommonProperty(name)
  }

  override fun clearUser() {
    analytics.clearUser()
  }

  override fun flushQueuesDebug() {
    analytics.flushQueuesDebug()
  }

  override fun holdUploadDebug() {
    analytics.holdUploadDebug()
  }

  override fun logAction(action: RegisterActionName?) {
    analytics.logAction(action)
  }

  override fun logError(error: RegisterErrorName?) {
    analytics.logError(error)
  }

  override fun logPaymentFinished(paymentId: String?) {
    analytics.logPaymentFinished(paymentId)
  }

  override fun logReaderEvent(event: RegisterReaderName?) {
    analytics.logReaderEvent(event)
  }

  override fun logSelect(select: RegisterSelectName?) {
    analytics.logSelect(select)
  }

  override fun logTap(tap: RegisterTapName?) {
    analytics.logTap(tap)
  }

  override fun logView(view: RegisterViewName?) {
    analytics.logView(view)
  }

  override fun onActivityStart() {
    analytics.onActivityStart()
  }

  override fun resumeUploadDebug() {
    analytics.resumeUploadDebug()
  }

  override fun setAdvertisingId(id: String?) {
    analytics.setAdvertisingId(id)
  }

  override fun setAnonymizedUserToken(anonymizedUserToken: String) {
    analytics.setAnonymizedUserToken(anonymizedUserToken)
  }

  override fun setCommonProperty(
    name: String,
    value: String
  ) {
    analytics.setCommonProperty(name, value)
  }

  override fun setLocation(location: Location?) {
    analytics.setLocation(location)
  }

  override fun setUser(
    token: String,
    merchantToken: String,
    accountCountry: String?
  ) {
    analytics.setUser(token, merchantToken, accountCountry)
  }

  // endregion

}
