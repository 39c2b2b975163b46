package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of transit/e-money (TMN) payments, which may run on their own thread. */
@Serializable
sealed interface TmnInteraction : ReaderMessage.ReaderInput
