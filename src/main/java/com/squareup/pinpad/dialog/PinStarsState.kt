package com.squareup.pinpad.dialog

/**
 * The stars shown for the PIN digits entered so far.
 */
data class PinStarsState(val digitsEntered: Int)
