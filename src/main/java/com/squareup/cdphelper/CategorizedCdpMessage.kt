package com.squareup.cdphelper

import com.squareup.cdp.messages.CdpMessage
import com.squareup.consent.status.ConsentCategory
import com.squareup.consent.status.toConsentCategory

private const val CONSENT_CATEGORY_ID_CDP_TRAIT = "event_category_id"

/**
 * Adds the given [ConsentCategory.categoryId] to the [CdpMessage.Track] properties.
 */
fun CdpMessage.categorize(consentCategory: ConsentCategory): CdpMessage {
  if (this is CdpMessage.Track) {
    // Works on a copy, so the receiver's properties stay unchanged. An existing category id is
    // overwritten.
    return copy(properties = properties.toMutableMap().apply {
      put(CONSENT_CATEGORY_ID_CDP_TRAIT, consentCategory.categoryId)
    })
  }

  // Non-Track messages carry no properties and pass through unchanged.
  return this
}

/**
 * If exists, gets the [ConsentCategory] stored in the [CdpMessage.Track] properties.
 */
fun CdpMessage.maybeCategory(): ConsentCategory? {
  if (this is CdpMessage.Track) {
    val categoryId =
        properties[CONSENT_CATEGORY_ID_CDP_TRAIT] as? String ?: return null

    return categoryId.toConsentCategory()
  }

  return null
}
