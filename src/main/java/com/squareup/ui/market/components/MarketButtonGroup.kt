package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.MeasurePolicy
import com.squareup.ui.market.components.core.MarketButtonGroupId
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketIconButtonStyle
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet

/**
 * MarketButtonGroup
 *
 * Holds the configuration types for a group of buttons: the button data ([TextButtonData],
 * [IconButtonData]), the variants, and the arrangements ([RowArrangement], [StackArrangement])
 * together with how a row overflows ([ArrangementOverflow]).
 */
@MarketExposedApi
public object MarketButtonGroup {

  /** Variant for overall button styling */
  @MarketExposedApi
  public sealed interface ButtonVariant {
    public data object Primary : ButtonVariant
    public data object Secondary : ButtonVariant
    public data class Custom(val style: MarketButtonStyle) : ButtonVariant
  }

  /**
   * Icon Variant
   */
  @MarketExposedApi
  public sealed interface IconVariant {
    public data object Primary : IconVariant
    public data object Secondary : IconVariant
    public data class Custom(val style: MarketIconButtonStyle) : IconVariant
  }

  /** Policy for overflowing the group. */
  @MarketExposedApi
  public sealed interface OverflowPolicy {
    /** Overflows every button */
    public data object OverFlowAll: OverflowPolicy

    /** Shows as many buttons as will fit, then overflows the remaining ones */
    public data object ShowAllFitting: OverflowPolicy

    /**
     * Overflows the group after [maximumVisibleButtons] visible buttons.
     */
    public data class OverflowAt(val maximumVisibleButtons: Int): OverflowPolicy {
      /**
       * Prints as "OverflowAt: 3" for a maximum of 3 visible buttons.
       */
      override fun toString(): String = "OverflowAt: $maximumVisibleButtons"
    }
  }

  /** How a [RowArrangement] handles buttons that don't fit. */
  public sealed class ArrangementOverflow {
    /** Overflows the leftover buttons into a popover of [popoverType], following [policy]. */
    public data class Ellipsis(
        internal val popoverType: MarketPopoverType = DEFAULT_POPOVER_TYPE,
        internal val policy: OverflowPolicy = OverflowPolicy.ShowAllFitting
    ) : ArrangementOverflow() {
      /**
       * Prints only "Ellipsis", so a row arrangement prints as "AlignStart (Ellipsis)" whatever
       * popover type or policy is set. Equality still compares both fields.
       */
      override fun toString(): String = "Ellipsis"
    }

    /** Overflows by stacking the buttons. */
    public data object Stack : ArrangementOverflow() {
      override fun toString(): String = "Stack"
    }

    public companion object {
      /**
       * Used as the default popover type when an Ellipsis is built without one, as in every
       * predefined row arrangement that overflows into an ellipsis.
       */
      internal val DEFAULT_POPOVER_TYPE: MarketPopoverType = MarketPopoverType.RESPONSIVE
    }
  }

  /** Arrangement configuration properties for defining how the button groups are laid out. */
  public sealed interface Arrangement

  /**
   * Arrangement for stacking buttons.
   */
  @MarketExposedApi
  public data object StackArrangement : Arrangement{
    override fun toString(): String {
      return "StackArrangement"
    }
  }


  /**
   * Button group arrangement choice for how to display the buttons in a row and their overflow
   * type.
   */
  @MarketExposedApi
  public data class RowArrangement private constructor(
      internal val name: String,
      internal val measurePolicyFactory: (Int, ArrangementOverflow, ButtonGroupState, Int) -> MeasurePolicy,
      val overflow: ArrangementOverflow
  ) : Arrangement {

    /** Sets how the Overflow is handled in compact spaces */
    public fun overflow(overflow: ArrangementOverflow): RowArrangement {
      // Only the overflow changes; the name and measure policy factory are kept.
      // AlignStart.overflow(ArrangementOverflow.Stack) still lays out like AlignStart and prints
      // as "AlignStart (Stack)".
      return copy(overflow = overflow)
    }

    /** The predefined row arrangements. */
    public companion object {
      /**
       * Buttons aligned to the start of the available space.
       *
       * Overflows into an [ArrangementOverflow.Ellipsis] by default.
       *
       * @see ArrangementOverflow
       */
      @MarketExposedApi
      @Suppress("ktlint:standard:property-naming")
      public val AlignStart: RowArrangement =
          RowArrangement("AlignStart",::RowArrangementCompanionAlignStart, ArrangementOverflow.Ellipsis())

      /**
       * Buttons aligned to the end of the available space.
       *
       * Overflows into an [ArrangementOverflow.Ellipsis] by default.
       *
       * @see ArrangementOverflow
       */
      @MarketExposedApi
      @Suppress("ktlint:standard:property-naming")
      public val AlignEnd: RowArrangement =
          RowArrangement("AlignEnd", ::RowArrangementCompanionAlignEnd, ArrangementOverflow.Ellipsis())

      /**
       * Buttons split across the available width.
       *
       * Overflows into an [ArrangementOverflow.Ellipsis] by default.
       *
       * @see ArrangementOverflow
       */
      @MarketExposedApi
      @Suppress("ktlint:standard:property-naming")
      public val Split: RowArrangement = RowArrangement("Split",::RowArrangementCompanionSplit, 
        ArrangementOverflow.Ellipsis())

      /**
       * Buttons filling the available width.
       *
       * Overflows into an [ArrangementOverflow.Ellipsis] by default.
       *
       * @see ArrangementOverflow
       */
      @MarketExposedApi
      @Suppress("ktlint:standard:property-naming")
      public val Fill: RowArrangement = RowArrangement("Fill",::RowArrangementCompanionFill, 
        ArrangementOverflow.Ellipsis())

      /**
       * Fluid arrangement:
       * overflows by stacking the buttons ([ArrangementOverflow.Stack]).
       *
       * @see ArrangementOverflow
       */
      @MarketExposedApi
      @Suppress("ktlint:standard:property-naming")
      public val Fluid: RowArrangement = RowArrangement("Fluid",::RowArrangementCompanionFluid, 
        ArrangementOverflow.Stack)
    }

    /** Uses the name of the arrangement and its overflow. */
    override fun toString(): String = "$name ($overflow)"
  }

  /**
   * Defines how to create buttons for a [MarketButtonGroup]
   *
   * Use [TextButtonData] for a [MarketButton] and [IconButtonData] for a [MarketIconButton]
   */
  @MarketExposedApi
  public sealed class ButtonData {
    /** The primary action tap lambda. */
    public abstract val onClick: () -> Unit
    internal abstract val text: TextValue
    internal abstract val enabled: Boolean

    /**
     * Each implementation tags the given modifier with its own marketId, Button or Icon, so the
     * group's children can be told apart.
     */
    @Composable
    internal abstract fun Content(modifier: Modifier)

    /**
     * Composable because a TextValue may wrap a composable string lambda, as the secondary
     * constructor of TextButtonData shows.
     */
    @Composable
    public fun text(): String = text.getValue().text
  }

  /**
   * Data for creating [MarketButton] in a button group.
   */
  @MarketExposedApi
  public data class TextButtonData(
      override val text: TextValue,
      override val enabled: Boolean = true,
      val loadingState: ButtonLoadingState = ButtonLoadingState.None,
      val textAccessory: TextAccessory? = null,
      val style: MarketButtonStyle? = null,
      override val onClick: () -> Unit
  ) : ButtonData() {
    /**
     * Wraps the composable string provider in a TextValue so the button and text() read it through
     * the same property as a plain value.
     */
    public constructor(
        text: @Composable () -> String,
        enabled: Boolean = true,
        loadingState: ButtonLoadingState = ButtonLoadingState.None,
        textAccessory: TextAccessory? = null,
        style: MarketButtonStyle? = null,
        onClick: () -> Unit
    ) : this(
        TextValue(text),
        enabled,
        loadingState,
        textAccessory,
        style,
        onClick
    )

    @Composable
    override fun Content(modifier: Modifier) {
      // maxLines is fixed at 1, so each button's text is held to a single line whatever the caller
      // passes. A null style falls back to the theme's button style, which is read from the
      // stylesheet during composition.
      MarketButton(
          text = text,
          onClick = onClick,
          modifier = modifier.marketId(MarketButtonGroupId.Button),
          textAccessory = textAccessory,
          loadingState = loadingState,
          enabled = enabled,
          maxLines = 1,
          style =
          style ?: MarketContext.marketStylesheet.buttonStyle(),
      )
    }
  }

  /**
   * Data for creating [MarketIconButton] in a button group.
   */
  @MarketExposedApi
  public data class IconButtonData(
      val painter: @Composable () -> Painter,
      val contentDescription: String,
      override val enabled: Boolean = true,
      val style: MarketIconButtonStyle? = null,
      override val onClick: () -> Unit,
  ) : ButtonData() {
    /**
     * The text of an icon button is its content description, so text() returns the description
     * here. It is set by an initializer rather than the constructor, so it stays out of equals,
     * hashCode and toString but is rebuilt on copy.
     */
    override val text: TextValue = TextValue(contentDescription)

    @Composable
    override fun Content(modifier: Modifier) {
      // A null style falls back to the theme's icon button style. The painter lambda is called
      // inside the icon slot, so it runs during composition of the icon.
      MarketIconButton(
          onClick = onClick,
          contentDescription = contentDescription,
          modifier = modifier.marketId(MarketButtonGroupId.Icon),
          enabled = enabled,
          style =
          style ?: MarketContext.marketStylesheet.iconButtonStyle(),
          icon = { painter() },
      )
    }
  }
}
