/*
 * Serializable reader outputs for secure touch: two objects mark PIN accessibility instructions
 * being displayed or dismissed, and one class reports how the session ended.
 */
package com.squareup.cardreader

import kotlinx.serialization.Serializable

@Serializable
internal sealed interface SecureTouchFeatureOutput : ReaderMessage.ReaderOutput {
  @Serializable
  object OnPinAccessibilityInstructionsDisplayed : SecureTouchFeatureOutput

  @Serializable
  object OnPinAccessibilityInstructionsDismissed : SecureTouchFeatureOutput

  /**
   * The result is one of the three SecureTouchResult values declared below.
   */
  @Serializable
  data class OnSecureTouchFinished(val result: SecureTouchResult) : SecureTouchFeatureOutput

  /** How a secure touch session ended. */
  @Serializable
  enum class SecureTouchResult { UserCompleted, UserCancelled, FailedToComplete }
}
