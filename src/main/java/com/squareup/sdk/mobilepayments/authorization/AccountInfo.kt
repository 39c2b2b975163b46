package com.squareup.sdk.mobilepayments.authorization

import com.squareup.sdk.mobilepayments.account.status.MerchantLocationInfo

/**
 * The account info of the location authorized
 *
 * @property authToken The authorization token.
 * @property oAuthToken The OAuth access token, if any.
 * @property locationId The id of the authorized location.
 * @property merchantId The merchant id.
 * @property locationName The location name.
 * @property mcc The merchant category code.
 * @property currency The currency code for this merchant account.
 * @property merchantKey The merchant key, if any.
 * @property country the country code for this merchant account
 * @constructor Create an account info token
 */
data class AccountInfo(
    val authToken: String,
    val oAuthToken: String?,
    val locationId: String,
    val locationName: String,
    val merchantId: String,
    val mcc: Int,
    val currency: Int,
    val merchantKey: MerchantLocationInfo.MerchantKey?,
    val country: String,
)
