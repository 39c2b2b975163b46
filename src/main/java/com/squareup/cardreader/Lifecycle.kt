package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs that create and tear down a reader's features. */
@Serializable
sealed interface Lifecycle : ReaderMessage.ReaderInput {
  @Serializable
  sealed interface CreateFeatures : Lifecycle {
    /** Features run here, on the native library, for a reader of this kind. */
    @Serializable
    sealed interface CreateInternalFeatures : CreateFeatures {
      @Serializable
      object Standard : CreateInternalFeatures

      @Serializable
      object Bran : CreateInternalFeatures
    }

    /** Features run on another device, which is sent [createFeaturesOnRemote]. */
    @Serializable
    data class CreateRemoteFeatures(val createFeaturesOnRemote: ReaderMessage.ReaderInput) : CreateFeatures
  }

  @Serializable
  object CleanupFeatures : Lifecycle

  /** The reader's secure processor restarted. */
  @Serializable
  object SpeRestarted : Lifecycle
}

/** Outputs about a reader's features as a whole. */
@Serializable
sealed interface LifecycleOutput : ReaderMessage.ReaderOutput {
  @Serializable
  object CreatedFeatures : LifecycleOutput

  @Serializable
  sealed interface Error : LifecycleOutput {
    @Serializable
    object DuplicateCardreader : Error

    @Serializable
    object NonExistantCardReader : Error
  }
}
