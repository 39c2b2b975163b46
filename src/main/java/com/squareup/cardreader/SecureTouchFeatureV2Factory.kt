package com.squareup.cardreader

import android.os.Handler
import com.squareup.cardreader.lcr.SecureTouchFeatureNativeInterface
import javax.inject.Inject

/** Makes a reader's secure touch (PIN on the screen) feature, or none where the app takes no PIN on the screen. */
internal interface SecureTouchFeatureV2Factory {
  fun create(
    posSender: SendsToPos<SecureTouchFeatureOutput>,
    cardreaderProvider: CardreaderPointerProvider,
    legacyDelegate: SingleReaderLegacyDelegateProvider,
    nativeFeature: SecureTouchFeatureNativeInterface,
    lcrHandler: Handler
  ): SecureTouchFeatureV2?
}

/** No reader gets secure touch. */
internal class NoopSecureTouchFeatureV2Factory @Inject constructor() : SecureTouchFeatureV2Factory {
  override fun create(
    posSender: SendsToPos<SecureTouchFeatureOutput>,
    cardreaderProvider: CardreaderPointerProvider,
    legacyDelegate: SingleReaderLegacyDelegateProvider,
    nativeFeature: SecureTouchFeatureNativeInterface,
    lcrHandler: Handler
  ): SecureTouchFeatureV2? = null
}
