package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Faults a reader reports about itself through its system feature. */
@Serializable
enum class ReaderError {
  BatteryTooLow,
  OverTemperature,
  ContactlessAntennaFault,
  CardSlotFault,
  SecureProcessorFault,
  Unknown,
}
