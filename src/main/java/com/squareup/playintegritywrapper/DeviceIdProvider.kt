package com.squareup.playintegritywrapper

/** The id the attestation is asked for. */
interface DeviceIdProvider {
  fun getID(): String
}
