/*
 * Serializable reader inputs for the secure touch feature: one message initializes the feature,
 * and the other wraps a SecureTouchApplicationEvent to pass to it.
 */
package com.squareup.cardreader

import com.squareup.securetouch.SecureTouchApplicationEvent
import kotlinx.serialization.Serializable

@Serializable
internal sealed interface SecureTouchFeatureMessage : ReaderMessage.ReaderInput {
  @Serializable
  object InitializeSecureTouchFeature : SecureTouchFeatureMessage

  @Serializable
  data class OnSecureTouchApplicationEvent(
    val event: SecureTouchApplicationEvent
  ) : SecureTouchFeatureMessage
}
