package com.squareup.sdk.mobilepayments.environment

/** The sandbox, for application ids that start with "sandbox-": test sellers, no real money. */
class SandboxEnvironment(
  override val applicationId: String
) : Environment {
  override val connectUrl: String = serverUrl()
  override val apiUrl: String = serverUrl()
}

/**
 * The base URL of the SDK's servers (Connect and API alike): the `mpsdk.server.url` setting, by
 * default the server stand-in on this machine. Square's own hosts are never called.
 */
fun serverUrl(): String = System.getProperty(SERVER_URL_SETTING, DEFAULT_SERVER_URL)

const val SERVER_URL_SETTING = "mpsdk.server.url"

const val DEFAULT_SERVER_URL = "http://127.0.0.1:8090/"
