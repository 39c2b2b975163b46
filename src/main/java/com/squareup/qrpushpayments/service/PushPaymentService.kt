/*
 * A Retrofit interface for two POST endpoints, each sending its request as the body and returning
 * an AcceptedResponse.
 */
package com.squareup.qrpushpayments.service

import com.squareup.protos.client.push.GetBuyerAuthUrlRequest
import com.squareup.protos.client.push.GetBuyerAuthUrlResponse
import com.squareup.protos.client.push.GetPushPaymentStatusRequest
import com.squareup.protos.client.push.GetPushPaymentStatusResponse
import com.squareup.server.AcceptedResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** Square's push payment service: the links (and QR codes) buyers pay push payments through. */
interface PushPaymentService {
  /**
   * The request factory fills qr_code_size only for types whose code the server draws, and leaves
   * it null otherwise.
   */
  @POST("/1.0/push-payments/buyer-auth-url")
  fun getBuyerAuthUrl(@Body request: GetBuyerAuthUrlRequest): AcceptedResponse<GetBuyerAuthUrlResponse>

  /**
   * Called again after each answer while a buyer is awaited. The answer's poll_interval_seconds
   * sets the next wait.
   */
  @POST("/1.0/push-payments/status")
  fun getPushPaymentStatus(@Body request: GetPushPaymentStatusRequest): AcceptedResponse<GetPushPaymentStatusResponse>
}
