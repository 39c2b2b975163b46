/*
 * Production environment built from an application id passed in by the caller.
 */
package com.squareup.sdk.mobilepayments.environment

class ProductionEnvironment(
  override val applicationId: String
) : Environment {
  /**
   * Both URLs are set once, at construction, each from its own serverUrl() call.
   */
  override val connectUrl: String = serverUrl()
  override val apiUrl: String = serverUrl()
}
