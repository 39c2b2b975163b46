package com.squareup.featureflags.attributes

import com.squareup.dagger.AppScope
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Provides the final, aggregated set of all device-specific feature flag attributes.
 *
 * This binding merges the core device attributes with all contributed implementations
 * and fails if the same attribute was contributed more than once.
 */
@AllAttributes
@ContributesBinding(AppScope::class)
class AllAdditionalDeviceAttributes @Inject constructor(
  @CoreDeviceAttributes
  private val coreDeviceFeatureFlagsAttributes: AdditionalDeviceAttributes,
  private val contributedAttributes: Set<@JvmSuppressWildcards AdditionalDeviceAttributes>
) : AdditionalDeviceAttributes {
  /**
   * Recomputed on every read, so core values reflect current device state and the duplicate check
   * runs each time.
   */
  override val additionalAttributes: Set<AdditionalFeatureAttribute<*>>
    get() = mergeUserAttributes()

  private fun mergeUserAttributes(): Set<AdditionalFeatureAttribute<*>> {
    // Entries equal to one already present collapse in the set, so the check sees only same-name
    // entries that differ.
    val attributes = coreDeviceFeatureFlagsAttributes.additionalAttributes.toMutableSet()
    contributedAttributes.forEach { additionalAttributes ->
      attributes.addAll(additionalAttributes.additionalAttributes)
    }
    val duplicatedAttributes =
      attributes.groupBy { it.attributeName }.filter { (_, attribute) -> attribute.size > 1 }
    // Throws IllegalStateException listing every attribute name that has more than one entry.
    check(duplicatedAttributes.isEmpty()) {
      """The same attribute was added multiple times. Each attribute must be added only once!
          Duplicated attributes: $duplicatedAttributes
        """.trimIndent()
    }
    return attributes
  }
}
