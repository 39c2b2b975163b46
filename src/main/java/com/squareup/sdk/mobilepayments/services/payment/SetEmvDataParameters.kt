package com.squareup.sdk.mobilepayments.services.payment

/** The reader's EMV data for the approved payment [payment_id]. */
class SetEmvDataParameters(
  val payment_id: String,
  val emv_data: ByteArray
)
