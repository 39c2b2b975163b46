package com.squareup.development.drawer

/**
 * The list of sections that can be requested in the Dev Drawer screen.
 *
 * @property value The public facing name of the section
 */
public enum class DevDrawerSectionName(public val value: String) {
  /**
   * Declaration order is the order entries are listed; value holds the display label only, so
   * changing it changes shown text, not the constant.
   */
  APP_INFO("App info"),
  NETWORK("Network"),
  FEATURES("Features"),
  LEAK_CANARY("Leak Canary"),
  ANALYTICS("Analytics"),
  NAVIGATION("Navigation"),
  PICASSO("Picasso"),
  PUSH("Push"),
  BUILD_INFO("Build information"),
  CAPTCHA("Captcha"),
  T3_BARCODE_SCANNER("T3 Barcode Scanner"),
  MULTI_MODE("Multi Mode"),
  CRASH_REPORTER("Crash Reporter"),
  RETAIL_SUBSCRIPTION("Retail Subscription"),
}
