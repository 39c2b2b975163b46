package com.squareup.cardreader.lcr;

/** Seam for the native power feature of a card reader: its battery. */
public interface PowerFeatureNativeInterface {
  SWIGTYPE_p_cr_power_t power_initialize(SWIGTYPE_p_cr_cardreader_t cardreader, Object callbackHandler);

  CrPowerResult cr_power_get_battery_voltage(SWIGTYPE_p_cr_power_t power);

  CrPowerResult cr_power_term(SWIGTYPE_p_cr_power_t power);

  CrPowerResult cr_power_free(SWIGTYPE_p_cr_power_t power);
}
