package com.squareup.brandaudio

import kotlinx.coroutines.flow.StateFlow

/** Whether the merchant wants sounds played on payments. */
interface PaymentSoundSettings {
  val settings: StateFlow<Boolean>
}
