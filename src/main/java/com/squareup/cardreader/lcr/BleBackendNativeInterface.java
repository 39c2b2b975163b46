package com.squareup.cardreader.lcr;

/** Seam for the native Bluetooth LE link (backend) to a card reader: it makes and frees the link's native comms backend. */
public interface BleBackendNativeInterface {
  SWIGTYPE_p_cr_comms_backend_api_t cr_comms_backend_ble_alloc();

  void cr_comms_backend_ble_free(SWIGTYPE_p_cr_comms_backend_api_t backend);
}
