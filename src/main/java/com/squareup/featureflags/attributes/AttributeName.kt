package com.squareup.featureflags.attributes

/**
 * Here we're defining Remote Feature Flags core attributes names. They are used as a definitive
 * source of truth to prevent different modules to contribute the same attributes twice.
 *
 * We're also verifying that the same attribute wasn't added multiple times in
 * [AllAdditionalDeviceAttributes]. That's why is important to keep this structure: it will help us
 * to define which attributes were already contributed.
 */
enum class AttributeName(val attributeKey: String) {
  /**
   * The duplicate check groups by these constants, so two contributors using the same one fail
   * when attributes are merged.
   */
  IS_TABLET("isTablet"),
  BUILD_VERSION_CODE("version_code"),
  SQUID_DEVICE_TYPE("squid_device_type"),
  IS_SUPER_POS_BINARY("is_super_pos_binary"),
}
