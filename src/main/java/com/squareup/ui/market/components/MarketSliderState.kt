package com.squareup.ui.market.components

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import com.squareup.ui.market.core.dimension.UnitFraction
import com.squareup.ui.market.math.MathUtils

/**
 * State class for tracking and editing slider state. The main method to access/edit from composable
 * functions is [commitTo], as it ensures you are tracking committed values when a value change
 * occurs.
 */
public class MarketSliderState {
  /**
   * Used to track the change events from the slider UI using a fraction value. At the end of a
   * slide event, [commit] must be called to track a value change.
   */
  public val target: SliderValue

  /**
   * The previously committed state.
   */
  public val committed: SliderValue

  /**
   * Creates a new state class with the [initialValue] as the displayed value, using the
   * range [0..1].
   *
   * @param initialValue [0..1] initial value for the slider
   */
  public constructor(initialValue: UnitFraction) : this(initialValue(), 0f..1f)

  /**
   * Creates a new state class with the [initialValue] as the displayed value.
   *
   * @property customValueRange the custom value range which the initial value is constrained by.
   * @param initialValue the initial value for the slider
   */
  public constructor(
    initialValue: Float,
    customValueRange: ClosedFloatingPointRange<Float>
  ) {
    this.customValueRange = customValueRange
    // target and committed are separate objects that start at the same value, so commit returns
    // false until target moves.
    this.target = SliderValue(initialValue, customValueRange)
    this.committed = SliderValue(initialValue, customValueRange)
  }

  /**
   * The custom range of values that the slider accepts. This can be customized to represent an
   * exact range of custom values even including negatives. Setting the values to the slider
   * including [setFraction] and [commitToFraction] uses a fraction between [0..1], and will scale
   * the fraction to the provided [customValueRange].
   *
   * @property customValueRange the custom value range which values set to the slider are
   * constrained by.
   */
  private val customValueRange: ClosedFloatingPointRange<Float>

  /**
   * Set a new value for the slider. If there is a change from the last committed value it will
   * be committed and true is returned, else false is returned.
   *
   * @param newValue within the custom value range of the slider
   * @return true if the committed value changed, false if not
   */
  public fun commitTo(newValue: Float): Boolean {
    // This goes through the value setter, which stores the value as a fraction of the range.
    target.value = newValue
    return commit()
  }

  /**
   * Updates the UI for the slider with the provided [newFraction] if there is one. If there is a
   * change in the target if will cause [commit] to be executed and transfer the
   * values from the target to the committed object in the slider.
   *
   * @param newFraction [0..1]
   */
  public fun commitToFraction(newFraction: UnitFraction): Boolean {
    // The fraction is written straight into target, so the range is applied only when value is
    // read.
    target.setFraction(newFraction)
    return commit()
  }

  /**
   * Commits the current [MarketSliderState.target] object to the current
   * [MarketSliderState.committed] field.
   */
  public fun commit(): Boolean {
    // Don't commit when the value is unchanged.
    if (committed.value == target.value) return false

    // Only value is compared and copied. The copy goes through the value setter, so committed
    // stores its own fraction.
    committed.value = target.value
    return true
  }

  /**
   * Calculates the new value of the thumb based on the provided [offset] and [maxOffset]
   * values. This will automatically set the target value based on this updated calculation.
   *
   * @param offset the current thumb offset to set the value relative to.
   * @param maxOffset the max bound of the thumb offset value.
   */
  public fun setTargetFromOffset(
    offset: Offset,
    maxOffset: Float
  ) {
    // Turns the horizontal offset into a fraction. For example, an x of 50 with a maxOffset of 200
    // gives 0.25.
    val newFractionValue = offsetToFractionValue(offset.x, maxOffset)
    target.setFraction(UnitFraction(newFractionValue))
  }

  /**
   * fraction is the only stored state, and value is always derived from it. Both objects share the
   * range passed to the state's constructor.
   */
  public class SliderValue(
    initialValue: Float,
    public val range: ClosedFloatingPointRange<Float>
  ) {
    /**
     * The value for the slider, constrained by the [range] value setup upon creation of the
     * slider. Calculations are done internally using a fraction value between [0..1] and this
     * value will scale the fraction using the provided range value.
     */
    public var value: Float
      get() {
        return valueState.value
      }
      set(value) {
        // With a range of -10..10, setting 5 stores the fraction 0.75.
        fraction = valueToFraction(value, range)
      }

    /**
     * The current internal [fraction] value of the [MarketSliderState], between [0..1].
     */
    public var fraction: Float by mutableStateOf(
      value = MathUtils.scaleToFraction(initialValue, range.start, range.endInclusive)
    )
      /**
       * fraction can only change through the value setter or setFraction.
       */
      private set

    /**
     * Recomputes only when fraction changes. Compose readers of value are notified through that
     * state.
     */
    private val valueState: State<Float> = derivedStateOf {
      fractionToValue(
        fractionValue = fraction,
        customValueRange = range
      )
    }

    /**
     * Set the internal fraction value directly using a [UnitFraction]. This is the exact same as
     * setting the [fraction] field, but provides a type constrained fraction value.
     *
     * @param unitFraction from 0.0..1.0
     */
    public fun setFraction(unitFraction: UnitFraction) {
      fraction = unitFraction.value
    }
  }

  public companion object {
    /**
     * Convert the [offset] between [0..maxOffsetBound] to a fraction value between [0..1]
     */
    private fun offsetToFractionValue(
      offset: Float,
      maxOffsetBound: Float
    ): Float {
      return MathUtils.scaleBetweenRange(
        unscaled = offset,
        srcRangeStart = 0f,
        srcRangeEnd = maxOffsetBound,
        dstRangeStart = 0f,
        dstRangeEnd = 1f
      )
    }

    /**
     * Scale the [fractionValue] from [0..1] to [start..endInclusive] of the custom range
     *
     * @param fractionValue from 0..1
     * @param customValueRange the custom range to scale the fraction value to
     */
    internal fun fractionToValue(
      fractionValue: Float,
      customValueRange: ClosedFloatingPointRange<Float>
    ): Float {
      // Linear interpolation. With a range of -10..10, fraction 0.25 gives 20 * 0.25 - 10 = -5.
      return (((customValueRange.endInclusive - customValueRange.start) * fractionValue) +
          customValueRange.start)
    }

    /**
     * The inverse of fractionToValue. With a range of -10..10, the value -5 maps back to 0.25.
     */
    public fun valueToFraction(
      value: Float,
      customValueRange: ClosedFloatingPointRange<Float>
    ): Float {
      return MathUtils.scaleBetweenRange(
        unscaled = value,
        srcRangeStart = customValueRange.start,
        srcRangeEnd = customValueRange.endInclusive,
        dstRangeStart = 0f,
        dstRangeEnd = 1f
      )
    }
  }
}
