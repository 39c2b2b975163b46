/*
 * One error from a payment request; of its fields, only field may be null.
 */
package com.squareup.sdk.mobilepayments.services.payment

data class PaymentError(
    val category: String,
    val code: String,
    val details: String,
    val field: String?
)
