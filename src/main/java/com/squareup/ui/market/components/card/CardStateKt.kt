/*
 * Builds a CardState inside composition, either from a swiped card's last digits and brand or from
 * caller-supplied values, and remembers each piece so it survives recomposition.
 * rememberSwipedCardState makes a zero-filled PAN and CVV, then hands them to rememberCardState
 * with both manual-entry flags false. rememberCardState creates four FieldStates through
 * rememberFieldState, each with its own interaction source for focus tracking, builds the
 * CardState once and refreshes its icon animation on every composition.
 */
@file:JvmName("CardStateKt")

package com.squareup.ui.market.components.card

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue

import com.squareup.ui.market.components.MarketCardFormConfig
import com.squareup.ui.market.components.internal.collectHasBeenFocusedAsState
import com.squareup.ui.market.components.internal.rememberFocusRequestQueue

/**
 * Creates a [CardState] with values from a swiped card.
 *
 * @param lastDigits The last digits of the PAN.
 * @param brand The brand of the card.
 */
@Composable
public fun rememberSwipedCardState(
  config: MarketCardFormConfig,
  lastDigits: String,
  brand: MarketBrand,
  expiration: TextFieldValue = TextFieldValue(),
  zipCode: TextFieldValue = TextFieldValue()
): CardState {
  // Computed once without keys, so later changes to lastDigits or brand do not rebuild the PAN.
  val pan = remember {
    val panLastGroupSize = brand.digitGroups.last()

    // Example: with a last group of 4, lastDigits "34" becomes "0034" and "123456" becomes "3456".
    val paddedPan = lastDigits.fitInto(panLastGroupSize)
    // Zeros fill every group before the last, so groups [4, 4, 4, 4] give twelve zeros plus four
    // real digits.
    val maskedPan = ("0".repeat(brand.digitGroups.sum() - panLastGroupSize)) + paddedPan
    MarketPan(maskedPan)
  }
  // The trailing lambda ignores the PAN and always returns the swiped brand, so the zero padding
  // cannot change the guessed brand.
  return rememberCardState(
      config = config,
      pan = pan,
      initialPanManuallyEntered = false,
      initialCvvManuallyEntered = false,
      cvvValue = TextFieldValue("0".repeat(brand.cvvLength)),
      expirationValue = expiration,
      zipCodeValue = zipCode
  ) { brand }
}

private fun String.fitInto(requiredLength: Int) = when {
  length == requiredLength -> this
  length < requiredLength -> "0".repeat(requiredLength - length) + this
  else -> substring(length - requiredLength)
}

/**
 * Constructs a new [CardState] to be used for all your card-state needs.
 */
@Composable
public fun rememberCardState(
  config: MarketCardFormConfig,
  pan: MarketPan = MarketPan(),
  /** Same as [CardState.initialPanManuallyEntered]. */
  initialPanManuallyEntered: Boolean = true,
  /** Same as [CardState.initialCvvManuallyEntered]. */
  initialCvvManuallyEntered: Boolean = true,
  expirationValue: TextFieldValue = TextFieldValue(),
  cvvValue: TextFieldValue = TextFieldValue(),
  zipCodeValue: TextFieldValue = TextFieldValue(),
  guessBrand: (CharSequence) -> MarketBrand
): CardState {
  val focusRequestQueue = rememberFocusRequestQueue()

  val cardNumber = rememberFieldState(
      initialValue = TextFieldValue(pan.substitutionString())
  )

  val expiration = rememberFieldState(
      initialValue = expirationValue
  )
  val cvv = rememberFieldState(
      initialValue = cvvValue
  )
  val zipCode = rememberFieldState(
      initialValue = zipCodeValue
  )

  // Remembered without keys, so config, guessBrand and the flags are taken from the first
  // composition only.
  val cardState = remember {
    CardState(
        config = config,
        initialPanManuallyEntered = initialPanManuallyEntered,
        initialCvvManuallyEntered = initialCvvManuallyEntered,
        pan = pan,
        cardNumber = cardNumber,
        expiration = expiration,
        cvv = cvv,
        zipCode = zipCode,
        guessBrand = guessBrand,
        focusRequestQueue = focusRequestQueue
    )
  }

  // Runs on every composition, outside remember.
  cardState.UpdateAnimationState()
  return cardState
}

/**
 * Constructs a new [FieldState] to be used for all your field-state needs.
 */
@Composable
public fun rememberFieldState(
  initialValue: TextFieldValue,
  initiallyFocused: Boolean = initialValue.text.isNotEmpty()
): FieldState {
  val interactionSource = remember { MutableInteractionSource() }
  val isFocused = interactionSource.collectIsFocusedAsState()
  // By default a field whose initial text is non-empty is passed as already focused.
  val hasBeenFocused =
    interactionSource.collectHasBeenFocusedAsState(initiallyFocused)
  // Remembered once, so a later initialValue is ignored.
  return remember {
    FieldState(
        source = interactionSource,
        originalValue = initialValue,
        isFocused = isFocused,
        hasBeenFocused = hasBeenFocused
    )
  }
}
