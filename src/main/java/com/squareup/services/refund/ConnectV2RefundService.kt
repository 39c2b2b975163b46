package com.squareup.services.refund

import com.squareup.protos.connect.v2.RefundPaymentRequest
import com.squareup.protos.connect.v2.RefundPaymentResponse
import com.squareup.server.StandardResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The Connect v2 refunds API. */
interface ConnectV2RefundService {
  @POST("/v2/refunds")
  fun refundPayment(@Body request: RefundPaymentRequest): RefundPaymentStandardResponse

  /** A refund is made when the answer has no errors and the refund is pending or completed. */
  class RefundPaymentStandardResponse(
    factory: StandardResponse.Factory<RefundPaymentResponse>
  ) : StandardResponse<RefundPaymentResponse>(factory) {
    override fun isSuccessful(response: RefundPaymentResponse): Boolean =
      response.errors.isEmpty() &&
        (response.refund?.status == "PENDING" || response.refund?.status == "COMPLETED")
  }
}
