package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.workflow1.Workflow

/**
 * Makes a refund: collects the destination card first for an EBT refund, then asks the server,
 * ending approved, failed, canceled or in an error that can be retried.
 */
internal interface RefundEngine : Workflow<InternalRefundParameters, RefundEngineOutput, RefundEngineRendering>
