package com.squareup.cdphelper

/** Who the CDP messages are about: the signed-in unit and merchant, else only the anonymous token. */
data class CdpSubject(
  val unitToken: String? = null,
  val merchantToken: String? = null,
  val registeredCountryCode: String? = null,
  val anonymousToken: String? = null,
  val readerSdkAppId: String? = null
) {
  /** The same device after sign-out: the anonymous token and app id stay. */
  fun clearUser(): CdpSubject = copy(unitToken = null, merchantToken = null, registeredCountryCode = null)
}
