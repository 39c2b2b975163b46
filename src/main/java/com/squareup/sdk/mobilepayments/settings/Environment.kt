package com.squareup.sdk.mobilepayments.settings

/** Which Square environment the SDK works in, from its application id ("sandbox-" ids: the sandbox). */
enum class Environment {
  PRODUCTION,
  SANDBOX,
}
