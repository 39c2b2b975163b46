package com.squareup.sdk.mobilepayments.payment

/**
 * How the buyer's payment was entered.
 */
enum class InputMethod {
  CHIP,
  CONTACTLESS,
  SWIPE,
  MANUAL_ENTRY,
  CARD_ON_FILE,
  SQUARE_ACCOUNT,
  EMONEY,
  QR_SCAN,
  CASH,
  EXTERNAL,
}
