package com.squareup.securetouch

/** Which PIN attempt the buyer is on. */
sealed interface PinTry

object PinFirstTry : PinTry

object PinRetry : PinTry

object PinLastTry : PinTry

/** The reader asks for a PIN: which attempt, and whether the buyer may skip it. */
data class SecureTouchPinRequestData(val pinTry: PinTry, val canSkip: Boolean)

/** What the reader reports while the buyer uses the secure PIN pad. */
sealed interface SecureTouchFeatureEvent

/** A key of the PIN pad was pressed (digits are not told, only that one was). */
data class SecureTouchKeyPressEvent(val key: SecureKey) : SecureTouchFeatureEvent

/** The two halves of the accessible keypad. */
enum class AccessibilityKeypadType { KeypadOneThroughNine, KeypadZero }

/** The buyer set the centre of the accessible keypad. */
data class AccessibilityKeypadCenter(
  val center: SecureTouchPoint,
  val type: AccessibilityKeypadType,
) : SecureTouchFeatureEvent

/** The app's side of secure touch: told when the reader takes and gives back the screen. */
interface SecureTouchFeatureNativeListener {
  fun secureTouchEnabled()

  fun secureTouchDisabled()

  fun hardwarePinRequested(data: SecureTouchPinRequestData)

  fun secureTouchFeatureEvent(event: SecureTouchFeatureEvent)
}
