/*
 * Models a reader's battery and maps its percentage to one of five levels.
 */
package com.squareup.cardreaders

/** The battery of a reader, from the percentage it reports. */
sealed class BatteryState {
  data class HasBattery(
    val percentage: Int,
    val isCharging: Boolean,
  ) : BatteryState() {
    val batteryLevel: BatteryLevel get() = BatteryLevel.forPercentage(percentage)
  }

  object HasNoBattery : BatteryState() {
    override fun toString() = "HasNoBattery"
  }
}

enum class BatteryLevel {
  DEAD,
  LOW,
  MID,
  HIGH,
  FULL;

  companion object {
    /**
     * Checks run from the lowest level up and the first match wins. For example, 5 is DEAD, 20 is
     * LOW, 60 is MID, 94 is HIGH and 95 is FULL. Negative values fall to DEAD and values above 100
     * to FULL.
     */
    fun forPercentage(percentage: Int): BatteryLevel = when {
      percentage <= 5 -> DEAD
      percentage <= 20 -> LOW
      percentage <= 60 -> MID
      percentage < 95 -> HIGH
      else -> FULL
    }
  }
}
