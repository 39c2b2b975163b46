package com.squareup.featureflags

/**
 * Describes when the value of a [FeatureFlag] expires.
 */
public sealed interface FlagValueExpiration {

  /** The response should expire in a certain number of [hours]. */
  public data class InHours(
    val hours: Int,
    val isValueAlreadyExpired: Boolean = false
  ) : FlagValueExpiration

  /** The response should never expire. */
  public data object Never : FlagValueExpiration
}
