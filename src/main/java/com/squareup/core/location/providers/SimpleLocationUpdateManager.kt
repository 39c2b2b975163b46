package com.squareup.core.location.providers

import android.content.Context
import android.location.LocationManager

/** Updates from one provider as it gives them (network, passive). */
class SimpleLocationUpdateManager(
  context: Context,
  locationManager: LocationManager,
  provider: String
) : LocationUpdateManager(context, locationManager, provider)
