/*
 * Declares what the host can ask of the native secure touch feature. secure_touch_initialize ties
 * the feature to a reader handle and the object that receives its callbacks, and returns the
 * feature handle that every other call here takes. Screen, accessibility and button settings go in
 * as objects such as CrsStmScreenConfigType. Each call but the JNI cleanup returns a
 * CrSecureTouchResult; the cleanup returns nothing.
 */
package com.squareup.cardreader.lcr;

/** Seam for the native secure touch feature: the reader takes the touch screen for PIN entry. */
public interface SecureTouchFeatureNativeInterface {
  SWIGTYPE_p_cr_secure_touch_mode_feature_t secure_touch_initialize(
      SWIGTYPE_p_cr_cardreader_t cardreader, Object callbackHandler);

  CrSecureTouchResult cr_secure_touch_mode_feature_term(SWIGTYPE_p_cr_secure_touch_mode_feature_t feature);

  void cleanup_jni_resources_secure_touch(SWIGTYPE_p_cr_secure_touch_mode_feature_t feature);

  CrSecureTouchResult cr_secure_touch_mode_feature_free(SWIGTYPE_p_cr_secure_touch_mode_feature_t feature);

  CrSecureTouchResult cr_secure_touch_mode_feature_start_secure_touch(
      SWIGTYPE_p_cr_secure_touch_mode_feature_t feature);

  CrSecureTouchResult cr_secure_touch_mode_feature_set_screen_configs(
      SWIGTYPE_p_cr_secure_touch_mode_feature_t feature, CrsStmScreenConfigType config);

  CrSecureTouchResult cr_secure_touch_mode_feature_set_accessibility_configs(
      SWIGTYPE_p_cr_secure_touch_mode_feature_t feature, CrsStmAccessibilityPinPadConfig config);

  CrSecureTouchResult cr_secure_touch_mode_feature_regular_set_button_location(
      SWIGTYPE_p_cr_secure_touch_mode_feature_t feature, CrsStmPinPadButtonInfo button);

  /**
   * The pad type and the pin_bypass flag go over together in one call.
   */
  CrSecureTouchResult cr_secure_touch_mode_feature_sent_pinpad_configs(
      SWIGTYPE_p_cr_secure_touch_mode_feature_t feature, CrsStmPinPadConfigType type,
      boolean pin_bypass);

  CrSecureTouchResult cr_secure_touch_mode_feature_disable_squid_touch_driver_result(
      SWIGTYPE_p_cr_secure_touch_mode_feature_t feature, CrsStmDisableSquidTouchDriverResult result);

  CrSecureTouchResult cr_secure_touch_mode_pin_pad_is_hidden(
      SWIGTYPE_p_cr_secure_touch_mode_feature_t feature, CrsStmHidePinPadResult result);
}
