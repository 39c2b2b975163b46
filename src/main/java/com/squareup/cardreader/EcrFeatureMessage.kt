package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Inputs of the ECR (electronic cash register) feature. */
@Serializable
sealed interface EcrFeatureMessage : ReaderMessage.ReaderInput {
  @Serializable
  object InitializeEcrFeature : EcrFeatureMessage
}
