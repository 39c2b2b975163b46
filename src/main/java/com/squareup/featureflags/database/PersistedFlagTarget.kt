/*
 * Names the kinds of target a persisted flag row is scoped to.
 */
package com.squareup.featureflags.database

enum class PersistedFlagTarget {
  MerchantToken,
  UnitToken,
  Device,
  PersonToken
}
