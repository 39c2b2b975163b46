package com.squareup.securetouch

import kotlinx.serialization.Serializable

/** A rectangle on the touch screen, in pixels. */
@Serializable
data class SecureTouchRect(val left: Int, val top: Int, val right: Int, val bottom: Int)

/** A point on the touch screen, in pixels. */
@Serializable
data class SecureTouchPoint(val x: Int, val y: Int)

/** How the screen the PIN pad is drawn on is turned. */
@Serializable
enum class SecureTouchOrientation { PORTRAIT, LANDSCAPE, REVERSE_PORTRAIT, REVERSE_LANDSCAPE }

/** The keys of the secure PIN pad, and the area of the accessible keypad. */
@Serializable
enum class SecureKey {
  Zero, One, Two, Three, Four, Five, Six, Seven, Eight, Nine,
  Clear, Cancel, Done, Bypass,
  AccessibilityKeypadArea,
}
