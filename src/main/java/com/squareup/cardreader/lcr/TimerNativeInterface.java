package com.squareup.cardreader.lcr;

/** Seam for the native timer api. */
public interface TimerNativeInterface {
  SWIGTYPE_p_crs_timer_api_t crs_timer_initialize();

  void crs_timer_free(SWIGTYPE_p_crs_timer_api_t timer);
}
