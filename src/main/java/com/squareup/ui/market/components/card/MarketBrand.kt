package com.squareup.ui.market.components.card

import com.squareup.ui.market.icons.MarketIcon
import com.squareup.ui.market.icons.MarketIcons

/**
 * Configuration for a credit card brand.
 *
 * @param cardIcon Icon to be displayed on cases where a brand logo is appropriate.
 * @param backIcon Icon to be displayed on the card CVV. Can be null.
 * @param visibleFrom position of the first card digit that is not masked.
 * @param cvvLength how many digits to ask for when a CVV/CVC is needed.
 * @param validLengths card lengths for this brand.
 * @param digitGroups to apply to card numbers (CC as displayed in a card / number keyed in).
 */
class MarketBrand(
  val cardIcon: MarketIcon,
  val backIcon: MarketIcon?,
  val visibleFrom: Int,
  val cvvLength: Int,
  val validLengths: IntArray,
  val digitGroups: IntArray
) {
  init {
    require(validLengths.isNotEmpty()) { "Brand needs at least one valid length." }
    require(validLengths.all { it > 0 }) { "validLengths should be positive." }

    require(digitGroups.isNotEmpty()) { "Brand need to have at least one group of digits." }
    require(digitGroups.all { it > 0 }) { "digitGroups should be positive." }
  }

  /**
   * init has already rejected an empty validLengths, so maxOrNull cannot return null here.
   */
  val maxLength = validLengths.maxOrNull()!!

  /**
   * Exact membership: lengths between valid values are rejected.
   */
  fun isValidCardLength(length: Int) = length in validLengths

  fun isValidCvvLength(length: Int) = length == cvvLength

  /**
   * backIcon takes no part in equality or hashing, so two brands that differ only in it are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as MarketBrand

    if (cardIcon != other.cardIcon) return false
    if (visibleFrom != other.visibleFrom) return false
    if (cvvLength != other.cvvLength) return false
    if (!validLengths.contentEquals(other.validLengths)) return false
    if (!digitGroups.contentEquals(other.digitGroups)) return false
    if (maxLength != other.maxLength) return false

    return true
  }

  override fun hashCode(): Int {
    var result = cardIcon.hashCode()
    result = 31 * result + visibleFrom
    result = 31 * result + cvvLength
    result = 31 * result + validLengths.contentHashCode()
    result = 31 * result + digitGroups.contentHashCode()
    result = 31 * result + maxLength
    return result
  }

  companion object {
    /**
     * A single ungrouped block of 16 digits. Under VisibleFrom the first 12 are masked, leaving
     * the last four visible.
     */
    val Unknown = MarketBrand(
        cardIcon = MarketIcons.cardOff,
        backIcon = null,
        visibleFrom = 12,
        cvvLength = 3,
        validLengths = intArrayOf(16),
        digitGroups = intArrayOf(16)
    )
  }
}
