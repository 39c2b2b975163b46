/*
 * Runs the reader's user interaction feature through the native library.
 * InitializeUserInteractionFeature creates the native feature pointer, IdentifyReader calls the
 * native identify, and each native result becomes Success or Failure. Unlike the system and tamper
 * features, this feature registers no callback and sends nothing to the POS side.
 */
package com.squareup.cardreader

import com.squareup.cardreader.UserInteractionFeatureMessage.IdentifyReader
import com.squareup.cardreader.UserInteractionFeatureMessage.InitializeUserInteractionFeature
import com.squareup.cardreader.lcr.CrUserInteractionResult
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_user_interaction_t
import com.squareup.cardreader.lcr.UserInteractionFeatureNativeInterface

/** The reader's user interaction feature: identifying the reader, which blinks. */
internal class UserInteractionFeatureV2(
  private val cardreaderProvider: CardreaderPointerProvider,
  private val nativeFeature: UserInteractionFeatureNativeInterface,
) : CanReset, ReaderMessageHandler<UserInteractionFeatureMessage, Unit, ReaderMessage.ReaderOutput> {
  private var featurePointer: SWIGTYPE_p_cr_user_interaction_t? = null

  override fun handleMessage(message: UserInteractionFeatureMessage, context: Unit?): ReaderMessage.ReaderOutput {
    val result = when (message) {
      InitializeUserInteractionFeature -> {
        featurePointer = nativeFeature.user_interaction_initialize(cardreaderProvider.cardreaderPointer())
        // A null pointer is reported as NOT_INITIALIZED, so both branches yield a native result
        // that the check below can compare.
        if (featurePointer != null) CrUserInteractionResult.CR_USER_INTERACTION_RESULT_SUCCESS
        else CrUserInteractionResult.CR_USER_INTERACTION_RESULT_NOT_INITIALIZED
      }
      // Before initialize or after a reset, identify fails with NOT_INITIALIZED and makes no
      // native call.
      IdentifyReader -> featurePointer?.let { nativeFeature.cr_user_interaction_identify_reader(it) }
        ?: CrUserInteractionResult.CR_USER_INTERACTION_RESULT_NOT_INITIALIZED
    }
    return if (result == CrUserInteractionResult.CR_USER_INTERACTION_RESULT_SUCCESS) {
      ReaderMessage.ReaderOutput.Success(message)
    } else {
      ReaderMessage.ReaderOutput.Failure(message)
    }
  }

  /**
   * Terminates and then frees the native feature, and clears the pointer so that a second call
   * does nothing.
   */
  override fun resetIfInitialized() {
    featurePointer?.let {
      nativeFeature.cr_user_interaction_term(it)
      nativeFeature.cr_user_interaction_free(it)
    }
    featurePointer = null
  }
}
