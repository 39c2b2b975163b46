package com.squareup.cardreader

import com.squareup.securetouch.SecureTouchFeatureNativeListener

/** The native secure touch feature's calls back into the host. */
interface SecureTouchFeature {
  fun disableSquidTouchDriver()

  fun enableSquidTouchDriver()

  fun showSecureTouchPinPad(cardInfo: CardInfo, pinTryValue: Int, pinBypassEnabled: Boolean)

  fun hideSecureTouchPinPad()

  fun onSecureTouchKeepaliveFailed(keepAliveErrorCode: Int)

  fun onSecureTouchPinPadEvent(buttonType: Int)

  fun onSecureTouchAccessibilityPinPadCenter(x: Int, y: Int, pinPadType: Int)
}

/** The app-side listeners of one reader that the features still call directly. */
interface SingleReaderLegacyDelegate {
  val secureTouchFeatureListener: SecureTouchFeatureNativeListener?
}

fun interface SingleReaderLegacyDelegateProvider {
  fun delegate(): SingleReaderLegacyDelegate?
}
