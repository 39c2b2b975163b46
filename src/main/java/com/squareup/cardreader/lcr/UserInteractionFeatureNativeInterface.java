package com.squareup.cardreader.lcr;

/** Seam for the native user interaction feature of a card reader: identifying it (it blinks). */
public interface UserInteractionFeatureNativeInterface {
  SWIGTYPE_p_cr_user_interaction_t user_interaction_initialize(SWIGTYPE_p_cr_cardreader_t cardreader);

  CrUserInteractionResult cr_user_interaction_identify_reader(SWIGTYPE_p_cr_user_interaction_t userInteraction);

  CrUserInteractionResult cr_user_interaction_term(SWIGTYPE_p_cr_user_interaction_t userInteraction);

  CrUserInteractionResult cr_user_interaction_free(SWIGTYPE_p_cr_user_interaction_t userInteraction);
}
