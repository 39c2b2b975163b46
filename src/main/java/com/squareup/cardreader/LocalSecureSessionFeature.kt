package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the secure session revocation feature; none is written yet. */
@Serializable
sealed interface LocalSecureSessionFeature : ReaderMessage.ReaderInput
