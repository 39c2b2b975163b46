package com.squareup.services.refund

import com.squareup.protos.connect.v2.RefundPaymentRequest
import com.squareup.protos.connect.v2.RefundPaymentResponse
import com.squareup.receiving.ReceivedResponse
import io.reactivex.Single

/** The Connect v2 refund call, answering with what was received from the server. */
interface RefundService {
  fun createRefund(request: RefundPaymentRequest): Single<ReceivedResponse<RefundPaymentResponse>>
}
