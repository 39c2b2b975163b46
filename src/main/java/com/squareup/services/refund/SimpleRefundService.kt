/*
 * Makes refunds by sending the request to ConnectV2RefundService.refundPayment and turning its
 * RefundPaymentStandardResponse into a Single of ReceivedResponse with receivedResponse().
 */
package com.squareup.services.refund

import com.squareup.dagger.AppScope
import com.squareup.protos.connect.v2.RefundPaymentRequest
import com.squareup.protos.connect.v2.RefundPaymentResponse
import com.squareup.receiving.ReceivedResponse
import io.reactivex.Single
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * ContributesBinding installs this class as the app-scope RefundService.
 */
@ContributesBinding(AppScope::class)
class SimpleRefundService @Inject constructor(
  private val service: ConnectV2RefundService
) : RefundService {
  override fun createRefund(request: RefundPaymentRequest): Single<ReceivedResponse<RefundPaymentResponse>> =
    service.refundPayment(request).receivedResponse()
}
