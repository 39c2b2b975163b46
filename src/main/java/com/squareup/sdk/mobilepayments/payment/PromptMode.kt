package com.squareup.sdk.mobilepayments.payment

/** How the buyer is prompted for a card. */
enum class PromptMode {
  /** The SDK shows its own payment prompt screen. */
  DEFAULT,

  /** The app shows its own prompt; the SDK's payment prompt screen is not shown. */
  CUSTOM
}
