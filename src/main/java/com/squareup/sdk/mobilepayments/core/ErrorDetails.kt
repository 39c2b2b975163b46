package com.squareup.sdk.mobilepayments.core

/**
 * One error behind a failed call, for example a server payment error or a card reader error.
 *
 * @property category The error category, for example "CARDREADER".
 * @property code The error code within the category.
 * @property details A description of the error.
 * @property field The request field the error refers to, if any.
 */
data class ErrorDetails(
  val category: String,
  val code: String,
  val details: String,
  val field: String? = null
)
