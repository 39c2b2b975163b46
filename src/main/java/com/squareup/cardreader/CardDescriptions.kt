package com.squareup.cardreader

import shadow.com.squareup.Card

/** The card model's brand of the card described. */
val CardDescription.brand: Card.Brand
  get() = when (cardBrand) {
    CardBrand.VISA -> Card.Brand.VISA
    CardBrand.MASTERCARD -> Card.Brand.MASTER_CARD
    CardBrand.AMERICAN_EXPRESS -> Card.Brand.AMERICAN_EXPRESS
    CardBrand.DISCOVER -> Card.Brand.DISCOVER
    CardBrand.DISCOVER_DINERS -> Card.Brand.DISCOVER_DINERS
    CardBrand.JCB -> Card.Brand.JCB
    CardBrand.UNION_PAY -> Card.Brand.UNION_PAY
    CardBrand.INTERAC -> Card.Brand.INTERAC
    CardBrand.EFTPOS -> Card.Brand.EFTPOS
    CardBrand.FELICA -> Card.Brand.FELICA
    CardBrand.SQUARE_GIFT_CARD -> Card.Brand.SQUARE_GIFT_CARD
    else -> Card.Brand.UNKNOWN
  }

/** The issuing bank of the card described, by name; null when unknown. */
val CardDescription.issuerBank: String?
  get() = cardIssuerBank.takeUnless { it == CardIssuerBank.BANK_UNKNOWN }?.name
