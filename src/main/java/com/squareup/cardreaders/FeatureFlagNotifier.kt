package com.squareup.cardreaders

import kotlinx.coroutines.flow.Flow

/** Tells the card readers each time the feature flags they read may have changed. */
interface FeatureFlagNotifier {
  val featureFlagUpdates: Flow<Unit>
}
