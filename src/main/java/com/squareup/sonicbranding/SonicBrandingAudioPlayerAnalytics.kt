/*
 * Records an analytics event each time a card-brand tone begins playing, including the checkout id
 * and the current brand audio volume percentage.
 */
package com.squareup.sonicbranding

import com.squareup.analytics.Analytics
import com.squareup.brandaudio.BrandAudioVolume
import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

import javax.inject.Inject

class SonicBrandingAudioPlayerAnalytics @Inject constructor(
  private val analytics: Analytics,
  private val brandAudioVolume: BrandAudioVolume
) {
  /**
   * Tone and brand strings are fixed here; the volume is read at the moment of logging.
   */
  fun logPlaySonicBrandingAudio(checkoutId: String) {
    analytics.logEvent(
      SonicBrandingEvent(
        "Success",
        "Mastercard",
        checkoutId,
        brandAudioVolume.getBrandAudioVolumePercentage()
      )
    )
  }

  /**
   * Sent on the ACTION event stream under a fixed event name.
   */
  data class SonicBrandingEvent(
    val tone_name: String,
    val card_brand: String,
    val checkout_id: String,
    val device_volume_percent: Int
  ) : EventStreamEvent(
    EventStream.Name.ACTION,
    "Checkout Audio Tone Did Begin Playing"
  )
}
