package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the payment feature (EMV, swipe and tap payments); none is written yet. */
@Serializable
sealed interface PaymentFeatureMessage : ReaderMessage.ReaderInput
