/*
 * Declares the workflow that turns InternalRefundParameters into an EBT destination output and
 * rendering.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.workflow1.Workflow

internal interface EbtDestinationWorkflow :
  Workflow<InternalRefundParameters, EbtDestinationWorkflowOutput, EbtDestinationWorkflowRendering>
