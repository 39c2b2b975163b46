package com.squareup.sdk.mobilepayments.authorization

import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.account.status.MerchantLocationInfo
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthorizationEvent.MobilePaymentsSdkBadMerchantKey
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthorizationEvent.MobilePaymentsSdkInvalidMerchantKey
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import javax.inject.Inject
import javax.inject.Provider
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.toByteString

/**
 * Makes the merchant auth code that goes with a payment taken offline: the HMAC-SHA256 of the
 * payment's payload under the merchant key of the account status (base64), named by the key's id
 * and timestamp, so that the server can tell the payload came from this merchant. The key is read
 * at each call, so a refreshed account status is used at once.
 */
@SingleIn(LoggedInScope::class)
class RealMerchantAuthCodeManager @Inject constructor(
  private val analytics: MobilePaymentsSdkAnalytics,
  @MerchantKeyProvider private val merchantKeyProvider: Provider<MerchantLocationInfo.MerchantKey>,
) {

  /** The auth code of [payload], or null (and an analytics event) when the account has no usable key. */
  fun merchantAuthCode(payload: ByteArray): MerchantAuthCode? {
    val merchantKey: MerchantLocationInfo.MerchantKey? = merchantKeyProvider.get()
    if (merchantKey == null) {
      analytics.logEvent(MobilePaymentsSdkInvalidMerchantKey)
      return null
    }
    val key = merchantKey.key.decodeBase64()
    if (key == null || key.size == 0) {
      analytics.logEvent(MobilePaymentsSdkBadMerchantKey)
      return null
    }
    return MerchantAuthCode(
      merchantKey.masterKeyId, merchantKey.timestamp, payload.toByteString().hmacSha256(key).base64()
    )
  }

  /** An auth code and the merchant key it was made with. */
  data class MerchantAuthCode(val masterKeyId: Int, val keyTimestamp: String, val code: String)
}
