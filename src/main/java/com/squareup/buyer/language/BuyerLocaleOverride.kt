package com.squareup.buyer.language

import com.squareup.util.Res
import java.util.Locale

/**
 * The language the buyer reads: the buyer's locale and the resources in it, which the buyer-facing
 * screens (the PIN pad) are shown with instead of the seller's.
 */
interface BuyerLocaleOverride {
  val buyerLocale: Locale
  val buyerRes: Res
}
