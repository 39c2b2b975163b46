package com.squareup.sdk.mobilepayments

import com.squareup.sdk.mobilepayments.shared.analytics.BaseMobilePaymentsSdkActionEvent
import com.squareup.sdk.mobilepayments.shared.analytics.EventValue

/**
 * Marker class to capture Events for Mobile Payment SDK.
 */
sealed class MobilePaymentsSdkApiEvent(value: EventValue) : BaseMobilePaymentsSdkActionEvent(value) {

  /**
   * Each constant passes its string to BaseMobilePaymentsSdkActionEvent through EventValue, and
   * that string is the name the event is reported under. Renaming a constant leaves reported names
   * unchanged, but editing its string changes them.
   */
  enum class MobilePaymentsSdkApiEventValue(val value: String) : EventValue {
    INIT("Reader SDK Init Event"),
    /**
     * The request and response events each carry a speleo_trace_id, so these two distinct names
     * are what tell the two events apart.
     */
    SERVER_API_CALL_REQUEST("Reader SDK2 Server API Request"),
    SERVER_API_CALL_RESPONSE("Reader SDK2 Server API Response");

    /**
     * Returns the constructor string, not the enum name, so value() and name never coincide.
     */
    override fun value(): String = value
  }

  /**
   * Captures information about an SDK initialization attempt.
   *
   * @property environment_name The environment on which the SDK is being initialized.
   * @property apk_package_name The package name of the app on which the SDK is being initialized.
   * @property apk_version_name The version name of the app on which the SDK is being initialized.
   * @property apk_version_code The version code for the app.
   * @property apk_byte_size The byte size of the APK.
   * @property target_sdk_version The targetSdkVersion of the application.
   * @property min_sdk_version The minSdkVersion of the application.
   * @property installer_package The package of the application that installed the APK on the device.
   * @property debuggable Reports if a package is debuggable.
   * @property init_duration_ms The duration in MS of the initialization attempt.
   * @property is_react_native Indicates whether the SDK is being used from a React Native app.
   * @property is_flutter Indicates whether the SDK is being used from a Flutter app.
   * @property uses_androidx Indicates whether AndroidX is being used by the client application.
   */
  public data class MobilePaymentsSdkInitEvent(
    val environment_name: String,
    val apk_package_name: String,
    val apk_version_name: String,
    val apk_version_code: Int,
    val apk_byte_size: Long,
    val target_sdk_version: Long,
    val min_sdk_version: Long,
    val installer_package: String,
    val debuggable: Boolean,
    val init_duration_ms: Long,
    val is_react_native: Boolean,
    val is_flutter: Boolean,
    val uses_androidx: Boolean,
  ) : MobilePaymentsSdkApiEvent(MobilePaymentsSdkApiEventValue.INIT)

  /**
   * Fired when the SDK makes a server API request.
   *
   * @property speleo_trace_id The speleo trace identifier for the server request.
   * @property http_method The HTTP Method this request is using, such as GET or POST
   * @property request_url The full URL we are requesting.
   */
  public data class MobilePaymentsSdkServerApiRequestEvent(
    val speleo_trace_id: String,
    val http_method: String,
    val request_url: String,
  ) : MobilePaymentsSdkApiEvent(MobilePaymentsSdkApiEventValue.SERVER_API_CALL_REQUEST)

  /**
   * Fired when the SDK receives a server API response.
   *
   * @property speleo_trace_id The speleo trace for the response we are capturing.
   * @property response_code The HTTP response code the server responded with.
   * @property request_url The full URL we are requesting.
   */
  public data class MobilePaymentsSdkServerApiResponseEvent(
    val speleo_trace_id: String,
    val response_code: String,
    val request_url: String,
  ) : MobilePaymentsSdkApiEvent(MobilePaymentsSdkApiEventValue.SERVER_API_CALL_RESPONSE)
}
