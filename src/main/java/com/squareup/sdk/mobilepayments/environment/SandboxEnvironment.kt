package com.squareup.sdk.mobilepayments.environment

/**
 * The sandbox, for application ids that start with "sandbox-": test sellers, no real money. Its
 * servers are the ones the `mpsdk.server.url` setting names (see [serverUrl]).
 */
class SandboxEnvironment(
  override val applicationId: String
) : Environment {
  override val connectUrl: String = serverUrl("https://connect.squareupsandbox.com/")
  override val apiUrl: String = serverUrl("https://api-global.squareupsandbox.com/")
}

/**
 * The base URL of the SDK's servers: the `mpsdk.server.url` setting (this machine's server
 * stand-in) when it is set, else [default].
 */
fun serverUrl(default: String): String = System.getProperty(SERVER_URL_SETTING) ?: default

const val SERVER_URL_SETTING = "mpsdk.server.url"
