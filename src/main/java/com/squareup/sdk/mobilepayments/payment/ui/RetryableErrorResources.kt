package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.TextModel

/** What a retryable error's screen shows: its title, subtitle and glyph, and a retry label when it offers one. */
internal data class RetryableErrorResources(
  val title: ResourceString,
  val subtitle: TextModel<CharSequence>,
  val glyph: Glyph,
  val retryLabel: ResourceString? = null,
)
