package com.squareup.cardreader.lcr;

/** Seam for the native audio (headphone jack) link (backend) to a card reader: it makes and frees the link's native comms backend. */
public interface AudioBackendNativeInterface {
  SWIGTYPE_p_cr_comms_backend_api_t cr_comms_backend_audio_alloc();

  void cr_comms_backend_audio_free(SWIGTYPE_p_cr_comms_backend_api_t backend);
}
