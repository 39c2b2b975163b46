package com.squareup.sdk.mobilepayments.payment

/** Whether a payment may be taken offline (stored and forwarded later) or online only. */
enum class ProcessingMode {
  AUTO_DETECT,
  ONLINE_ONLY,
  OFFLINE_ONLY
}
