package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the ECR (electronic cash register) feature; none is written yet. */
@Serializable
sealed interface EcrFeatureMessage : ReaderMessage.ReaderInput
