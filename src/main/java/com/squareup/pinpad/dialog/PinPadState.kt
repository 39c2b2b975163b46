/*
 * Models the PIN pad dialog as four states, each carrying the buyer's locale; two also carry a
 * count of entered stars. withBuyerLocale swaps only the locale and keeps the state's variant and
 * other fields.
 */
package com.squareup.pinpad.dialog

import java.util.Locale

sealed class PinPadState {
  abstract val buyerLocale: Locale

  data class AwaitingInput(
    override val buyerLocale: Locale,
    val starCount: Int
  ) : PinPadState()

  data class SubmittingInput(
    override val buyerLocale: Locale,
    val starCount: Int
  ) : PinPadState()

  data class IncorrectAttempt(
    override val buyerLocale: Locale
  ) : PinPadState()

  data class FinalIncorrectAttempt(
    override val buyerLocale: Locale
  ) : PinPadState()

  /**
   * The when is an exhaustive expression over the sealed subclasses, so adding a new state will
   * not compile until it gets a copy branch here.
   */
  fun withBuyerLocale(buyerLocale: Locale): PinPadState =
    when (val state = this) { // Smart-cast.
      is PinPadState.AwaitingInput ->
        state.copy(buyerLocale = buyerLocale)
      is PinPadState.SubmittingInput ->
        state.copy(buyerLocale = buyerLocale)
      is PinPadState.IncorrectAttempt ->
        state.copy(buyerLocale = buyerLocale)
      is PinPadState.FinalIncorrectAttempt ->
        state.copy(buyerLocale = buyerLocale)
    }
}
