package com.squareup.cdx.interactions

import com.squareup.cardreaders.Cardreaders

/** The readers as they are now. */
fun state(cardreaders: Cardreaders): Cardreaders.CardreadersState = cardreaders.currentCardreadersState
