/*
 * Converts secure touch values between the app's types and the reader library's types. Screen
 * orientations map one for one, and pin pad event ids map to keys by their position.
 */
package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrsStmOrientation
import com.squareup.cardreader.lcr.CrsStmPinPadEventId
import com.squareup.cardreader.lcr.CrsStmPinPadEventId.*
import com.squareup.cardreader.squid.UnhandledPinPadEvent
import com.squareup.securetouch.SecureKey
import com.squareup.securetouch.SecureTouchKeyPressEvent
import com.squareup.securetouch.SecureTouchOrientation

/**
 * Each of the four orientations maps to the library constant with the same name. The when has no
 * else branch, so a new SecureTouchOrientation will not compile until it is mapped here.
 */
internal fun SecureTouchOrientation.toStmOrientation(): CrsStmOrientation = when (this) {
  SecureTouchOrientation.PORTRAIT -> CrsStmOrientation.CRS_STM_ORIENTATION_PORTRAIT
  SecureTouchOrientation.LANDSCAPE -> CrsStmOrientation.CRS_STM_ORIENTATION_LANDSCAPE
  SecureTouchOrientation.REVERSE_PORTRAIT -> CrsStmOrientation.CRS_STM_ORIENTATION_REVERSE_PORTRAIT
  SecureTouchOrientation.REVERSE_LANDSCAPE -> CrsStmOrientation.CRS_STM_ORIENTATION_REVERSE_LANDSCAPE
}

/** The key a reader's button id stands for; the ids below MAX are the buttons, in key order. */
internal fun CrsStmPinPadEventId.toSecureKey(): SecureKey? =
  if (this == CRS_STM_EVENT_BUTTON_ID_MAX) null else SecureKey.values()[swigValue()]

/**
 * Unlike toSecureKey, this never returns null. The MAX id names no button, so it throws
 * UnhandledPinPadEvent; callers should pass only button events.
 */
internal fun CrsStmPinPadEventId.toKeyPressEvent(): SecureTouchKeyPressEvent =
  SecureTouchKeyPressEvent(toSecureKey() ?: throw UnhandledPinPadEvent("No key for $this"))
