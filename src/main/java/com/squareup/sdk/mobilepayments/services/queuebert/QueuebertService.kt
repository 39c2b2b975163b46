package com.squareup.sdk.mobilepayments.services.queuebert

import com.squareup.protos.client.store_and_forward.v2payments.EnqueuePaymentsRequest
import com.squareup.protos.client.store_and_forward.v2payments.EnqueuePaymentsResponse
import com.squareup.protos.client.store_and_forward.v2payments.GetPaymentsStatusRequest
import com.squareup.protos.client.store_and_forward.v2payments.GetPaymentsStatusResponse
import com.squareup.server.AcceptedResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * QueueBert, Square's queue for payments taken offline: it takes stored payments in batches and
 * processes them into payments, and tells what became of each.
 */
interface QueuebertService {
  @POST("/1.0/queuebert/payments/enqueue")
  fun enqueuePayments(@Body request: EnqueuePaymentsRequest): AcceptedResponse<EnqueuePaymentsResponse>

  @POST("/1.0/queuebert/payments/status")
  fun getPaymentsStatus(
    @Body request: GetPaymentsStatusRequest
  ): AcceptedResponse<GetPaymentsStatusResponse>

  /** Answers while QueueBert takes payments. */
  @GET("/1.0/queuebert/health")
  fun checkHealth(): AcceptedResponse<ResponseBody>
}
