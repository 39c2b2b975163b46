package com.squareup.rootauthenticator

/**
 * Refers to a specific type of session token.
 */
sealed class SessionTokenScope {
  /**
   * A token scoped to a merchant.
   */
  data class Merchant(val merchantToken: String) : SessionTokenScope()

  /**
   * A token scoped to a person.
   */
  data class Person(val personToken: String) : SessionTokenScope()

  /**
   * A token scoped to a specific unit inside a merchant.
   */
  data class Unit(val merchantToken: String, val unitToken: String) : SessionTokenScope()
}
