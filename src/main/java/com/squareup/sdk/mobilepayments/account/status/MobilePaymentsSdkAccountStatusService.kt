package com.squareup.sdk.mobilepayments.account.status

import com.squareup.server.AcceptedResponse
import retrofit2.http.GET

/** The API server's account status endpoint for the SDK (JSON). */
interface MobilePaymentsSdkAccountStatusService {
  @GET("1.0/mobile-payments-sdk/account-status")
  fun getAccountStatus(): AcceptedResponse<MobilePaymentsSdkAccountStatusResponse>
}
