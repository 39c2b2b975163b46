/*
 * Turns a retryable payment error reason into the GenericStatusScreen shown to the buyer. The
 * public extension first asks the private toResources mapping for a bundle of title, subtitle,
 * glyph and optional retry label. It then replaces the title, and for network errors the glyph,
 * when the screen is not first-party. Every text is localized to the buyer locale before the
 * caller's cancel and retry handlers are attached. A retry action appears only when the bundle
 * carries a retry label, which the mapping below sets only for the two network reasons.
 */
package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableNetworkErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.Cancel
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.CHIP_CARD
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.SWIPE_CARD_SWIPING
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.TAP_CARD
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Retry
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.TextModel
import java.util.Locale

/**
 * Creates a [GenericStatusScreen] for the given [RetryableErrorReason].
 */
fun RetryableErrorReason.toMobilePaymentsSdkScreen(
  buyerLocale: Locale,
  amount: String,
  breakdown: TextModel<CharSequence>,
  cancelHandler: () -> Unit,
  retryHandler: () -> Unit,
  country: String?,
  alternatePaymentMethods: List<InternalAlternatePaymentMethod>,
  firstPartyScreen: Boolean
): MobilePaymentsSdkScreen {
  // The country code matters only for EmbeddedCardReaderLimitExceeded, where it picks the
  // subtitle.
  val resources = toResources(country)

  // First-party screens keep the reason-specific title, while other screens get one of two generic
  // titles. For example, FailedSwipe on a non-first-party screen shows the try-again title but
  // still uses the swipe-failed subtitle and the swiping glyph.
  val title = when {
    firstPartyScreen -> resources.title
    this is RetryableNetworkErrorReason -> ResourceString(R.string.mpsdk_payment_failed)
    else -> ResourceString(R.string.mpsdk_try_again)
  }
  // A non-first-party screen for a network error always shows the ERROR glyph whatever the bundle
  // holds; every other case takes the bundle's glyph.
  val glyph = when {
    !firstPartyScreen && this is RetryableNetworkErrorReason -> ERROR
    else -> resources.glyph
  }

  // The subtitle always comes from the bundle, whatever firstPartyScreen is. The cancel action is
  // always present with a fixed label. Retry is null whenever the bundle has no retry label.
  return GenericStatusScreen(
    title = title.localized(buyerLocale),
    subtitle = resources.subtitle.localized(buyerLocale),
    retry = resources.retryLabel?.let { label ->
      Retry(retryLabel = label.localized(buyerLocale), onRetry = retryHandler)
    },
    cancel = Cancel(
      cancelLabel = ResourceString(R.string.mpsdk_cancel_payment).localized(buyerLocale),
      onCancel = cancelHandler
    ),
    glyph = glyph,
    amount = amount,
    breakdown = breakdown,
    alternateMethods = alternatePaymentMethods
  )
}

/**
 * The when is used as an expression with no else branch, so it must cover every
 * RetryableErrorReason subtype, and a new subtype fails to compile until it is mapped here. Reader
 * reasons leave out retryLabel and rely on its default.
 */
private fun RetryableErrorReason.toResources(countryCode: String?): RetryableErrorResources {
  return when (this) {
    is RetryableReaderErrorReason.InsertionRequired -> RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_insert_card_title),
      subtitle = ResourceString(R.string.mpsdk_insert_card_subtitle),
      glyph = CHIP_CARD
    )

    is RetryableReaderErrorReason.FailedSwipe -> RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_swipe_failed_title),
      subtitle = ResourceString(R.string.mpsdk_swipe_failed_subtitle),
      glyph = SWIPE_CARD_SWIPING
    )

    is RetryableReaderErrorReason.RequestFallbackSwipeScheme -> RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_request_swipe),
      subtitle = ResourceString(R.string.mpsdk_request_swipe_subtitle_scheme),
      glyph = SWIPE_CARD_SWIPING
    )

    is RetryableReaderErrorReason.RequestFallbackSwipeTechnical -> RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_request_swipe),
      subtitle = ResourceString(R.string.mpsdk_chip_error_subtitle),
      glyph = SWIPE_CARD_SWIPING
    )

    is RetryableReaderErrorReason.RequestReinsertion -> RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_reinsert_card_title),
      subtitle = ResourceString(R.string.mpsdk_chip_error_subtitle),
      glyph = CHIP_CARD
    )

    is RetryableReaderErrorReason.ContactlessOnlyOneCard -> RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_contactless_only_one_card_title),
      subtitle = ResourceString(R.string.mpsdk_contactless_only_one_card_subtitle),
      glyph = TAP_CARD
    )

    is RetryableReaderErrorReason.ContactlessRequestInsertion,
    is RetryableReaderErrorReason.ContactlessLimitExceededInsert -> RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_contactless_insert_card_title),
      subtitle = ResourceString(R.string.mpsdk_contactless_insert_card_subtitle),
      glyph = CHIP_CARD
    )

    is RetryableReaderErrorReason.ContactlessUnlockPhone -> RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_contactless_unlock_phone_title),
      subtitle = ResourceString(R.string.mpsdk_contactless_unlock_phone_subtitle),
      glyph = TAP_CARD
    )

    is RetryableReaderErrorReason.ContactlessSeePhoneForInstructions -> RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_contactless_see_phone_title),
      subtitle = ResourceString(R.string.mpsdk_contactless_see_phone_subtitle),
      glyph = TAP_CARD
    )

    is RetryableReaderErrorReason.ContactlessPresentCardAgain -> RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_contactless_try_again_title),
      subtitle = ResourceString(R.string.mpsdk_contactless_try_again_subtitle),
      glyph = TAP_CARD
    )

    is RetryableReaderErrorReason.ContactlessPresentAnotherCard -> RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_contactless_present_another_card_title),
      subtitle = ResourceString(R.string.mpsdk_contactless_present_another_card_subtitle),
      glyph = CHIP_CARD
    )

    is RetryableReaderErrorReason.ContactlessLimitExceededTryAgain -> RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_contactless_limit_exceeded_try_again_title),
      subtitle = ResourceString(R.string.mpsdk_contactless_limit_exceeded_try_again_subtitle),
      glyph = TAP_CARD
    )

    is RetryableReaderErrorReason.EmbeddedCardReaderLimitExceeded -> {
      // The comparison with "CA" is exact, so only that code gets the no-mobile-wallet subtitle.
      // Any other value, including null or lowercase "ca", gets the standard subtitle.
      val subtitle = if (countryCode == "CA") {
        R.string.mpsdk_ecr_limit_reached_error_no_mobile_wallet_subtitle
      } else {
        R.string.mpsdk_ecr_limit_reached_error_subtitle
      }
      RetryableErrorResources(
        title = ResourceString(R.string.mpsdk_ecr_limit_reached_error_title),
        subtitle = ResourceString(subtitle),
        glyph = TAP_CARD
      )
    }

    // This branch and the next two match by equality rather than by type, unlike the is branches
    // above.
    RetryableReaderErrorReason.RequestTapFromInsert -> RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_request_tap_title),
      subtitle = ResourceString(R.string.mpsdk_request_tap_subtitle),
      glyph = TAP_CARD
    )

    RetryableReaderErrorReason.CardLeftInReaderRequestReinsertion -> RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_card_left_in_reader_request_insert_title),
      subtitle = ResourceString(R.string.mpsdk_card_left_in_reader_request_insert_subtitle),
      glyph = CHIP_CARD
    )

    RetryableReaderErrorReason.CardRemovedBeforeAuth -> RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_card_removed_please_insert_title),
      subtitle = ResourceString(R.string.mpsdk_card_removed_please_insert_subtitle),
      glyph = CHIP_CARD
    )

    // Only the network reasons set a retryLabel, so they are the only reasons whose screens offer
    // a retry action.
    RetryableNetworkErrorReason.NetworkError -> RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_retryable_network_error_title),
      subtitle = ResourceString(R.string.mpsdk_retryable_network_error_subtitle),
      glyph = ERROR,
      retryLabel = ResourceString(R.string.mpsdk_retry_payment)
    )

    // ServerError reuses the generic payment-failed subtitle rather than a server-specific one.
    RetryableNetworkErrorReason.ServerError -> RetryableErrorResources(
      title = ResourceString(R.string.mpsdk_server_error_title),
      subtitle = ResourceString(R.string.mpsdk_payment_failed_generic_subtitle),
      glyph = ERROR,
      retryLabel = ResourceString(R.string.mpsdk_retry_payment)
    )
  }
}
