package com.squareup.securetouch

import kotlinx.serialization.Serializable

/** What the app tells the reader's secure touch feature. */
@Serializable
sealed interface SecureTouchApplicationEvent {
  /** The buyer is to enter a PIN on screen: the reader may take the touch screen. */
  @Serializable
  object InitiateSecureTouch : SecureTouchApplicationEvent

  /** The PIN pad is on screen: where its keys are. */
  @Serializable
  sealed interface SecureTouchKeypadActive : SecureTouchApplicationEvent {
    val keyCoordinates: Map<SecureKey, SecureTouchRect>
    val activatePinBypass: Boolean

    @Serializable
    data class SecureTouchRegularKeypadActive(
      override val keyCoordinates: Map<SecureKey, SecureTouchRect>,
      override val activatePinBypass: Boolean,
      val orientation: SecureTouchOrientation,
      val screenWidth: Int,
      val screenHeight: Int,
    ) : SecureTouchKeypadActive

    @Serializable
    data class SecureTouchAccessibilityKeypadActive(
      override val keyCoordinates: Map<SecureKey, SecureTouchRect>,
      override val activatePinBypass: Boolean,
      val keypadBorderSize: Int,
      val keypadDigitRadius: Int,
    ) : SecureTouchKeypadActive
  }
}
