package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/** Outputs of the secure session feature. */
@Serializable
sealed interface SecureSessionFeatureOutput : ReaderMessage.ReaderOutput {
  /** The secure session feature's answer to [message]. */
  @Serializable
  data class SecureSessionResult(
    @ProtoNumber(1) val message: SecureSessionFeatureMessage,
    @ProtoNumber(2) val result: SecureSessionFeatureResult,
  ) : SecureSessionFeatureOutput

  @Serializable
  enum class SecureSessionFeatureResult { Success, InvalidParameter, NotInitialized, CallUnexpected, SessionError }

  /** The card asks for the buyer's PIN. */
  @Serializable
  data class OnPinRequested(
    @ProtoNumber(1) val cardDescription: CardDescription,
    @ProtoNumber(2) val canSkip: Boolean,
    @ProtoNumber(3) val finalPinAttempt: Boolean,
  ) : SecureSessionFeatureOutput

  /** A message of the reader's for Square's server, whose answer goes back with ProcessServerMessage. */
  @Serializable
  data class SendMessageToServer(@ProtoNumber(1) val message: List<Byte>) : SecureSessionFeatureOutput

  /** The reader and the server made a session: the reader may take payments. */
  @Serializable
  object OnSessionValid : SecureSessionFeatureOutput

  /** The reader refused the server's answer: no session. */
  @Serializable
  object OnSessionInvalid : SecureSessionFeatureOutput
}
