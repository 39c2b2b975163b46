package com.squareup.sdk.mobilepayments.server

import com.squareup.sdk.mobilepayments.shared.MerchantLocationProvider
import com.squareup.sdk.mobilepayments.shared.analytics.BaseMobilePaymentsSdkActionEvent
import com.squareup.sdk.mobilepayments.shared.analytics.EventValue
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import dagger.Lazy
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs every server call the SDK makes: its path, its HTTP status (0 when no answer came) and the
 * location the SDK is authorized for.
 */
class MobilePaymentsSdkApiCallInterceptor @Inject constructor(
  private val analytics: Lazy<MobilePaymentsSdkAnalytics>,
  private val locationProvider: Lazy<MerchantLocationProvider>,
) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val path = chain.request().url.encodedPath
    val response = try {
      chain.proceed(chain.request())
    } catch (e: IOException) {
      log(path, 0)
      throw e
    }
    log(path, response.code)
    return response
  }

  private fun log(path: String, status: Int) {
    analytics.get().logEvent(ApiCallEvent(path, status, locationProvider.get().merchantLocationId()))
  }

  /** One server call of the SDK. */
  class ApiCallEvent(
    val path: String,
    val status_code: Int,
    val location_id: String?,
  ) : BaseMobilePaymentsSdkActionEvent(API_CALL)

  private object API_CALL : EventValue {
    override fun value() = "Reader SDK API Call"
  }
}
