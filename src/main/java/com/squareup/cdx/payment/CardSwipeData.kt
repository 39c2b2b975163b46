package com.squareup.cdx.payment

import shadow.com.squareup.Card

/** The card a swipe read. */
data class CardSwipeData(val card: Card)
