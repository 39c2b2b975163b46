package com.squareup.cardreaders

import com.squareup.cardreader.SingleCardreaderMessenger

/** Makes the backend of the embedded (ECR, NFC) reader. */
interface EcrBackendWorkflowFactory {
  fun create(messenger: SingleCardreaderMessenger): BackendWorkflow
}
