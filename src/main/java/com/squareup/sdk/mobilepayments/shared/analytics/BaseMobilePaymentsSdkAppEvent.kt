package com.squareup.sdk.mobilepayments.shared.analytics

import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.eventstream.v2.AppEvent

/**
 * MobilePaymentsSdkAnalytics fills the three reader_sdk fields before it calls toEs1Event, so the
 * conversion can read them.
 */
abstract class BaseMobilePaymentsSdkAppEvent(catalog: String) : AppEvent(catalog) {

  /**
   * The package name of the host application
   */
  var reader_sdk_third_party_app_name: String? = null

  /**
   * The result of packageManager.getPackageInfo(packageName, 0).versionName
   */
  var reader_sdk_third_party_app_version: String? = null

  /**
   * The Square application id the SDK is running with
   */
  var reader_sdk_square_application_id: String? = null

  /**
   * Converts this event to its [EventStreamEvent] counterpart.
   */
  abstract fun toEs1Event(): EventStreamEvent

}
