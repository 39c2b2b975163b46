package com.squareup.ui.market.components.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.VisualTransformation

import com.squareup.ui.market.components.MarketCardFormConfig
import com.squareup.ui.market.components.internal.FocusRequestQueue

/**
 * Ties four field states to one PAN. The brand derived from the PAN drives the length checks for
 * card number and CVV, so both re-evaluate when the brand changes.
 */
@Stable
public class CardState(
  internal val config: MarketCardFormConfig,
  /**
   * Whether the [pan] parameter to the [CardState] constructor came from manual input or from a
   * swiped card. This does not change over the lifetime of this [CardState].
   */
  public val initialPanManuallyEntered: Boolean,
  /**
   * Whether the [cvv] parameter to the [CardState] constructor came from manual input or from a
   * swiped card. This does not change over the lifetime of this [CardState].
   */
  public val initialCvvManuallyEntered: Boolean,

  public val pan: MarketPan,
  public val cardNumber: FieldState,
  public val expiration: FieldState,
  public val cvv: FieldState,
  public val zipCode: FieldState,
  /**
   * Block that guesses brand by card number.
   */
  guessBrand: (CharSequence) -> MarketBrand,
  internal val focusRequestQueue: FocusRequestQueue,
) {

  init {
    // The length comes from pan rather than the field text, and is judged against whichever brand
    // is current.
    cardNumber.setFormatErrorBlock {
      !brand.isValidCardLength(pan.length)
    }

    expiration.setFormatErrorBlock {
      // Only exactly four characters of text is well-formed. Any other length, including empty, is
      // a format error.
      it.text.length != 4
    }

    cvv.setFormatErrorBlock {
      !brand.isValidCvvLength(it.text.length)
    }

    // An empty zip code is an error only while the form shows the zip field. Any non-empty text
    // passes this check.
    zipCode.setFormatErrorBlock {
      it.text.isEmpty() && config.showZipCode
    }
  }

  /**
   * The brand of the credit card the user is entering info for.
   */
  public val brand: MarketBrand by derivedStateOf {
    // Recomputed only when snapshot state read during this call changes (the PAN's digits, read
    // through getAsState), not on every read of brand.
    guessBrand(pan.getAsState())
  }

  internal var panManuallyEntered: Boolean by mutableStateOf(initialPanManuallyEntered)
    internal set

  /**
   * Whether the CVV was manually entered. While it is `false`, the CVV is shown masked; see
   * [cvvVisualTransformation].
   */
  internal var cvvManuallyEntered: Boolean by mutableStateOf(initialCvvManuallyEntered)

  /**
   * Whether to use a keyboard with alphanumerics. Starts from
   * [MarketCardFormConfig.startsWithAlphaZipCode].
   */
  internal var alphaKeyboard by mutableStateOf(value = config.startsWithAlphaZipCode)

  internal val anyError by derivedStateOf {
    cardNumber.anyError ||
        expiration.anyError ||
        cvv.anyError ||
        zipCode.anyError
  }

  internal val isFormFocused by derivedStateOf {
    cardNumber.isFocused() ||
        expiration.isFocused() ||
        cvv.isFocused() ||
        zipCode.isFocused()
  }

  /**
   * Passed as lambdas so the icon reads the current focus and brand each time instead of capturing
   * them once.
   */
  internal val cardIcon = CardIconState(
    cvvIconIsFocused = { cvv.isFocused() },
    cardBrand = { brand }
  )

  /** @see [CardVisualTransformation] */
  internal val cardVisualTransformation: CardVisualTransformation by derivedStateOf {
    // A swiped PAN always uses LastGroup, whatever the focus. Focus only chooses the policy for
    // manually entered numbers.
    val policy =
      if (!panManuallyEntered) CardVisualTransformation.MaskPolicy.LastGroup
      else if (cardNumber.isFocused()) CardVisualTransformation.MaskPolicy.LastDigit
      else CardVisualTransformation.MaskPolicy.VisibleFrom

    brand.toCardVisualTransformation(
      pan = pan,
      policy = policy
    )
  }

  /** @see [MaskVisualTransformation] */
  internal val cvvVisualTransformation: VisualTransformation by derivedStateOf {
    if (cvvManuallyEntered) VisualTransformation.None
    else MaskVisualTransformation
  }

  /**
   * Updates the animation state of the card icon.
   */
  @Composable internal fun UpdateAnimationState() {
    cardIcon.UpdateAnimationState()
  }
}
