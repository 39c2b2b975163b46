/*
 * Carries modifier and backing modifier option identifiers, each of which may be null, plus a
 * write-only backing details flag, as a log event for the cart platform Android team.
 */
package com.squareup.metron.events.cart

import com.squareup.metron.events.LogEvent
import com.squareup.owners.Team

data class ParseModifierOptionLineItems(
  val modifierClientId: String?,
  val modifierServerId: String?,
  val includesWriteOnlyBackingDetails: Boolean,
  val backingModifierOptionId: String?,
  val backingModifierOptionModifierListId: String?
) : LogEvent.Log(Team.CARTPLATFORMANDROID)
