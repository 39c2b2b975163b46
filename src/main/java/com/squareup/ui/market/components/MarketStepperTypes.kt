/*
 * Supplies the stepper's button contents, a text toolbar that shows nothing, and the stylesheet's
 * default stepper style. Each button subclass passes its enabled flag to the sealed base and looks
 * up its icon and localised description during composition. The toolbar keeps a fixed Hidden
 * status and ignores every show and hide request. The style getter builds a new MarketStepperStyle
 * on every read, and one button style is shared by the leading and trailing buttons.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.platform.TextToolbarStatus
import androidx.compose.ui.res.stringResource
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketStepperButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketStepperContentStyle
import com.squareup.ui.market.core.theme.styles.MarketStepperInputStyle
import com.squareup.ui.market.core.theme.styles.MarketStepperStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.model.IconData
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/** What one of the stepper's buttons shows, and whether it takes clicks. */
public sealed class StepperButtonContent(public val enabled: Boolean) {
  /** The icon of this button, with its content description. */
  @Composable
  public abstract fun iconData(): IconData

  /** The button that lowers the value: a minus. */
  public class DecrementButtonContent(enabled: Boolean = true) : StepperButtonContent(enabled) {
    /**
     * Composable because stringResource reads the current resources, so the description follows
     * the active locale.
     */
    @Composable
    override fun iconData(): IconData =
      IconData(MarketIcons.minus, stringResource(R.string.market_stepper_decrement))
  }

  /** The button that raises the value: a plus. */
  public class IncrementButtonContent(enabled: Boolean = true) : StepperButtonContent(enabled) {
    /**
     * Same pattern as the decrement button, with the plus icon and the increment description.
     */
    @Composable
    override fun iconData(): IconData =
      IconData(MarketIcons.plus, stringResource(R.string.market_stepper_increment))
  }
}

/** The stepper's text toolbar: it shows no copy, cut or paste menu over the value. */
internal class MarketStepperTextToolbar : TextToolbar {
  /**
   * Fixed at Hidden, because showMenu never displays anything, so the status has nothing to change
   * to.
   */
  override val status: TextToolbarStatus = TextToolbarStatus.Hidden

  /**
   * Every callback is dropped unused, so copy, paste, cut and select-all are never offered through
   * this toolbar.
   */
  override fun showMenu(
    rect: Rect,
    onCopyRequested: (() -> Unit)?,
    onPasteRequested: (() -> Unit)?,
    onCutRequested: (() -> Unit)?,
    onSelectAllRequested: (() -> Unit)?,
  ) = Unit

  /**
   * There is nothing to dismiss, because nothing is ever shown.
   */
  override fun hide() = Unit
}

/** The stepper's style, built from the stylesheet's colours and type ramp. */
public val MarketStylesheet.stepperStyle: MarketStepperStyle
  get() {
    // Shared by the normal and disabled backgrounds. The focused background swaps it for an
    // emphasisFill border and uses 2 where the others use 1.
    val border = MarketStateColors(rest = colors.divider)
    // One instance serves both the leading and trailing buttons, so both get the same icon button
    // style and a 24 icon size.
    val button = MarketStepperButtonStyle(
      iconButtonStyle = iconButtonStyle(),
      iconSize = 24.mdp
    )
    // The backgrounds differ by state: the normal one has a surface5 fill, the focused one keeps
    // that fill with an emphasis border, and the disabled one has a surface30 fill. The input text
    // is text10, or text30 when disabled.
    return MarketStepperStyle(
      minWidth = 128.mdp,
      stepperContentStyle = MarketStepperContentStyle(
        padding = FourDimenModel.of(4.mdp),
        normalBackgroundStyle = RectangleStyle(MarketStateColors(rest = colors.surface5), border, 1.mdp, 6.mdp),
        focusedBackgroundStyle = RectangleStyle(
          MarketStateColors(rest = colors.surface5),
          MarketStateColors(rest = colors.emphasisFill),
          2.mdp,
          6.mdp
        ),
        disabledBackgroundStyle = RectangleStyle(MarketStateColors(rest = colors.surface30), border, 1.mdp, 6.mdp)
      ),
      inputStyle = MarketStepperInputStyle(
        typography = typographies.semibold30,
        colors = MarketStateColors(rest = colors.text10, disabled = colors.text30)
      ),
      inputTextPadding = FourDimenModel.of(8.mdp, 0.mdp),
      leadingButtonIconStyle = button,
      trailingButtonIconStyle = button
    )
  }
