package com.squareup.sdk.mobilepayments.services.auth

import com.squareup.server.AcceptedResponse
import retrofit2.http.GET

/** The Connect server's locations of the seller whose OAuth token the client sends. */
interface LocationService {
  @GET("v2/locations")
  fun listLocations(): AcceptedResponse<ListLocationsResponse>
}

data class ListLocationsResponse(val locations: List<LocationDetails>?)

data class LocationDetails(
  val id: String,
  val name: String,
  val business_name: String,
  val country: String,
  val currency: String,
  val status: String,
)
