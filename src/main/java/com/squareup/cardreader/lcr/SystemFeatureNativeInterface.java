package com.squareup.cardreader.lcr;

/** Seam for the native system feature of a card reader: its serial number, firmware version and feature flags. */
public interface SystemFeatureNativeInterface {
  SWIGTYPE_p_cr_system_t system_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callbackHandler);

  CrSystemResult cr_system_read_system_info(SWIGTYPE_p_cr_system_t system);

  CrSystemResult cr_system_set_reader_feature_flag(SWIGTYPE_p_cr_system_t system, String name, short value);

  CrSystemResult cr_system_mark_feature_flags_ready_to_send(SWIGTYPE_p_cr_system_t system);

  CrSystemResult cr_system_term(SWIGTYPE_p_cr_system_t system);

  CrSystemResult cr_system_free(SWIGTYPE_p_cr_system_t system);
}
