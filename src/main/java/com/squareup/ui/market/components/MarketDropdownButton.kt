package com.squareup.ui.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.squareup.ui.market.components.internal.DropdownState
import com.squareup.ui.market.components.core.MarketDropdownButtonId
import com.squareup.ui.market.components.core.MarketDropdownSemantics
import com.squareup.ui.market.components.core.setMarketDropdownSemantics
import com.squareup.ui.market.core.components.properties.Button.Rank
import com.squareup.ui.market.core.components.properties.Button.Variant
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.text.MarketTextTransform
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketButtonStyle
import com.squareup.ui.market.dimension.roundToComposePx
import com.squareup.ui.market.graphics.painter
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.model.IconData
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.preview.PreviewColorModeBox
import com.squareup.ui.market.preview.PreviewLayoutDirection
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.preview.PreviewSystemDisplaySize
import com.squareup.ui.market.preview.PreviewSystemFontSize
import com.squareup.ui.market.preview.SystemDisplaySize
import com.squareup.ui.market.preview.SystemFontSize
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.model.resources.FixedDimen
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/**
 * A button with an attached dropdown content, e.g. a menu, that is rendered in a popover anchored
 * to the button.
 * This one doesn't take a state so it manages its own internally. See the other overload for more
 * control over the open state.
 *
 * @param text the text of this button to show in a dropdown button label.
 * @param modifier [Modifier] to be applied to this button.
 * @param leadingIcon is an [IconData] to be rendered in this button, at the start of the [text].
 * @param maxLines [Int] that limits the number of lines [text] can have.
 * @param overflow [TextOverflow] that controls how the [text] is shown when it overflows.
 * @param enabled [Boolean] that controls the enabled state of this button. When `false`, this button
 * will not be clickable.
 * @param style is a [MarketButtonStyle] that represents the style of this dropdown button, which is
 * a specialized button.
 * @param dropdownContent is a [Composable] content that will be rendered in the popover.
 */
@Composable
fun MarketDropdownButton(
  text: String,
  modifier: Modifier = Modifier,
  leadingIcon: IconData? = null,
  enabled: Boolean = true,
  maxLines: Int = Int.MAX_VALUE,
  overflow: TextOverflow = TextOverflow.Ellipsis,
  style: MarketButtonStyle = MarketContext.marketStylesheet().buttonStyle(),
  dropdownContent: @Composable (
    contentPadding: PaddingValues,
    dismiss: () -> Unit
  ) -> Unit
) {
  // Manage our own dropdown state internally.
  // This is to allow for easier use cases where the composition's caller wants to show a
  // dropdown. This overload is an escape hatch that allows callers to not hold and manage state.
  // Opening and closing is handled by the onClick and onDismiss handlers below.
  var state by rememberSaveable { mutableStateOf(DropdownState.Closed) }
  // The lambda reads `state` when it is clicked, not when it is composed, so each click applies
  // DropdownState.not() to the current value rather than to a stale one.
  val onClick = { state = state.not() }
  // Dismissal always forces Closed, so repeated dismiss calls, or a dismiss after a click has
  // already closed it, leave the state unchanged.
  val onDismiss = { state = DropdownState.Closed }

  // The state is held in rememberSaveable, so the open/closed value survives recreation such as a
  // configuration change. A dropdown that was open is requested open again afterwards.
  MarketDropdownButton(
    text = text,
    dropdownState = state,
    modifier = modifier,
    leadingIcon = leadingIcon,
    enabled = enabled,
    maxLines = maxLines,
    overflow = overflow,
    style = style,
    dropdownContent = dropdownContent,
    onClick = onClick,
    onDismiss = onDismiss
  )
}

/**
 * A button with an attached dropdown content, e.g. a menu, that is rendered in a popover anchored
 * to the button.
 *
 * @param text the text of this button to show in a dropdown button label.
 * @param dropdownState [DropdownState] that represents if this dropdown button's content is rendered
 * or not. Applications should make sure to trigger a re-composition when the state changes to the
 * other value, otherwise the dropdown's content will remain the same as the state that it was
 * initialized with.
 * @param onClick a callback that is invoked when the [MarketDropdownButton] is clicked.
 * Applications should use this callback to change the value of [dropdownState].
 * @param onDismiss a callback that is invoked when the dropdown is dismissed.
 * Applications should use this callback to change the value of [dropdownState].
 * @param modifier [Modifier] to be applied to this button.
 * @param leadingIcon is an [IconData] to be rendered in this button, at the start of the [text].
 * @param maxLines [Int] that limits the number of lines [text] can have.
 * @param overflow [TextOverflow] that controls how the [text] is shown when it overflows.
 * @param enabled [Boolean] that controls the enabled state of this button. When `false`, this button
 * will not be clickable.
 * @param style is a [MarketButtonStyle] that represents the style of this dropdown button, which is
 * a specialized button.
 * @param dropdownContent is a [Composable] content that will be rendered in the popover.
 */
@Composable
fun MarketDropdownButton(
  text: String,
  dropdownState: DropdownState,
  onClick: () -> Unit,
  onDismiss: () -> Unit,
  modifier: Modifier = Modifier,
  leadingIcon: IconData? = null,
  enabled: Boolean = true,
  maxLines: Int = Int.MAX_VALUE,
  overflow: TextOverflow = TextOverflow.Ellipsis,
  style: MarketButtonStyle = MarketContext.marketStylesheet().buttonStyle(),
  dropdownContent: @Composable (
    contentPadding: PaddingValues,
    dismiss: () -> Unit
  ) -> Unit,
) {
  // The popover is displayed exactly while dropdownState is Open. This composable never changes
  // that value itself, so a caller that ignores onDismiss leaves the popover open. Outside
  // dismissal and the content's own dismiss callback both go through onDismiss, so closing has a
  // single path.
  val marketDialogRunnerLink = rememberMarketPopover(
    visible = dropdownState == DropdownState.Open,
    onDismissRequest = onDismiss
  ) { contentPadding ->
    dropdownContent(contentPadding, onDismiss)
  }

  // This object is rebuilt on every composition. isOpen and isEnabled are values captured at that
  // moment, not live reads, so semantics readers see the state of the latest composition.
  val dropdownSemantics = object : MarketDropdownSemantics {
    override val isOpen: Boolean = dropdownState == DropdownState.Open
    override val isEnabled: Boolean = enabled
    // click() runs the same onClick as a touch and does not consult isEnabled. Honouring the
    // enabled flag is up to whoever invokes it.
    override fun click() = onClick()
  }
  // The caller's modifiers come first in the chain. The id, the semantics and the popover anchor
  // are appended after them.
  MarketButton(
    text = text,
    onClick = onClick,
    modifier = modifier
      .marketId(MarketDropdownButtonId)
      .semantics {
        // This exposes isOpen, isEnabled and click() through semantics, next to what MarketButton
        // itself reports.
        setMarketDropdownSemantics(dropdownSemantics)
      }
      .anchorMarketPopover(marketDialogRunnerLink),
    leadingIcon = leadingIcon,
    trailingIcon = dropdownState.toIconData(),
    enabled = enabled,
    maxLines = maxLines,
    overflow = overflow,
    style = style
  )
}

// The trailing chevron points up while the dropdown is open and down while it is closed.
@Composable
private fun DropdownState.toIconData(): IconData =
  IconData(null) {
    // `when` is used as an expression over the enum, so it must stay exhaustive. Adding a
    // DropdownState value fails compilation here until that value gets a chevron.
    val icon = when (this) {
      DropdownState.Open -> MarketIcons.chevronUp
      DropdownState.Closed -> MarketIcons.chevronDown
    }
    // The chevron is chosen inside the painter lambda from the receiver state captured when
    // toIconData ran. A state change therefore needs a new IconData, which the next composition
    // provides.
    icon.painter()
  }

/**
 * A preview version of the dropdown button, showing the underlying popover expanded at all times.
 *
 * This implementation is not "interactive": it does not allow dismissing the popover content
 * because there is not a state holder that is changed when the popover is dismissed.
 */
@Preview
@Composable
internal fun MarketDropdownButtonWithPopoverContentPreview() {
  // The state is forced to Open and the callbacks are no-ops, so the popover stays displayed and
  // no click or dismissal can close it.
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Open,
      onClick = {},
      onDismiss = {},
      dropdownContent = { padding, _ ->
        MarketPopoverContent(padding = padding) {
          // The content is an empty box of dropdownContentSize, so the popover's size comes only
          // from this box plus the padding MarketPopoverContent applies.
          Box(
            modifier = Modifier.size(dropdownContentSize)
          )
        }
      }
    )
  }
}

/**
 * Every preview from here on passes Closed, so the popover is never displayed and only the button
 * with its down chevron renders.
 */
@Preview
@Composable
internal fun MarketDropdownButtonEnabledPreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      enabled = true,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent
    )
  }
}

/**
 * With enabled = false the button cannot be clicked. The chevron still reflects Closed because it
 * depends only on dropdownState.
 */
@Preview
@Composable
internal fun MarketDropdownButtonDisabledPreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      enabled = false,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent
    )
  }
}

/**
 * Leaves style at its default, marketStylesheet().buttonStyle(), as a baseline for the style and
 * rank previews below.
 */
@Preview
@Composable
internal fun MarketDropdownButtonDefaultStylePreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonCustomStylePreview() {
  // Overrides text, colour, border, corner and spacing values together, so every style field that
  // reaches the dropdown button shows up in one preview.
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = MarketContext.marketStylesheet().buttonStyle().copy(
        textStyle = MarketContext.marketStylesheet().typographies.semibold30,
        textTransform = MarketTextTransform.ALL_CAPS,
        contentColors = MarketStateColors(MarketContext.marketStylesheet().colors.emphasisFill),
        borderColors = MarketStateColors(MarketContext.marketStylesheet().colors.text10),
        borderWidth = 1.mdp,
        cornerRadius = 16.mdp,
        contentSpacing = 8.mdp
      )
    )
  }
}

// Where the button has no text transform
@Preview
@Composable
internal fun MarketDropdownButtonNoTextTransformPreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = MarketContext.marketStylesheet().buttonStyle().copy(
        textTransform = MarketTextTransform.NONE
      )
    )
  }
}

// Where the button has all caps text transform
@Preview
@Composable
internal fun MarketDropdownButtonAllCapsTextTransformPreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = MarketContext.marketStylesheet().buttonStyle().copy(
        textTransform = MarketTextTransform.ALL_CAPS
      )
    )
  }
}

// Where the button has transparent background
@Preview
@Composable
internal fun MarketDropdownButtonNoBackgroundPreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = MarketContext.marketStylesheet().buttonStyle().copy(
        backgroundColors = MarketStateColors(MarketColor.TRANSPARENT)
      )
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonWithIconPreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      leadingIcon = IconData(MarketIcons.pin),
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonWithoutIconPreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent
    )
  }
}

/**
 * Show how small buttons looks like. This is just an entry point to the different button
 * style previews. Since it is expected that all button styles will have different sizes, different
 * sets of previews are provided.
 *
 * @see [MarketButton]
 */
@Preview
@Composable
internal fun MarketDropdownButtonSmallSizePreview() {
  // The small, medium and large previews differ only in minHeight, padding and spacing. The
  // near-zero ratio keeps the minimum-width rule from affecting the result, so size comes from
  // those three values.
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      leadingIcon = IconData(MarketIcons.pin),
      style = MarketContext.marketStylesheet().buttonStyle().copy(
        minHeight = 30.mdp,
        padding = FourDimenModel.of(6.mdp, 6.mdp),
        contentSpacing = 6.mdp
      ),
      dropdownContent = previewDropdownContent
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonMediumSizePreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      leadingIcon = IconData(MarketIcons.pin),
      style = MarketContext.marketStylesheet().buttonStyle().copy(
        minHeight = 50.mdp,
        padding = FourDimenModel.of(10.mdp, 10.mdp),
        contentSpacing = 10.mdp
      ),
      dropdownContent = previewDropdownContent
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonLargeSizePreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      leadingIcon = IconData(MarketIcons.pin),
      style = MarketContext.marketStylesheet().buttonStyle().copy(
        minHeight = 64.mdp,
        padding = FourDimenModel.of(20.mdp, 20.mdp),
        contentSpacing = 16.mdp
      ),
      dropdownContent = previewDropdownContent
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonPrimaryRankPreview() {
  // The rank previews pass only a rank to buttonStyle() and otherwise use stylesheet defaults.
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = MarketContext.marketStylesheet().buttonStyle(rank = Rank.PRIMARY)
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonSecondaryRankPreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = MarketContext.marketStylesheet().buttonStyle(rank = Rank.SECONDARY)
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonTertiaryRankPreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = MarketContext.marketStylesheet().buttonStyle(rank = Rank.TERTIARY)
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonNormalVariantPreview() {
  // The variant previews pass only a variant to buttonStyle() and otherwise use stylesheet
  // defaults.
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = MarketContext.marketStylesheet().buttonStyle(variant = Variant.NORMAL)
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonDestructiveVariantPreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = MarketContext.marketStylesheet().buttonStyle(variant = Variant.DESTRUCTIVE)
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButton1to2RatioPreview() {
  // This is the near-zero ratio with unchanged padding, the baseline that the following ratio
  // previews scale up from.
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = previewNoMinWidthToHeightScaling
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButton1to1RatioPreview() {
  // Both paddings are multiplied by 1.33 and truncated. For example, 16 px becomes 21 px.
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = previewNoMinWidthToHeightScaling.previewWithAdjustedPadding(1.33f)
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButton1Point5to1RatioPreview() {
  // Both paddings are multiplied by 2.6 and truncated. For example, 16 px becomes 41 px.
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = previewNoMinWidthToHeightScaling.previewWithAdjustedPadding(2.6f)
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButton2to1RatioPreview() {
  // Both paddings are multiplied by 4. For example, 16 px becomes 64 px.
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = previewNoMinWidthToHeightScaling.previewWithAdjustedPadding(4f)
    )
  }
}

/**
 * Show how button looks and feels when the button's minimum width is larger than minimum height
 * This is just an entry point to the different button state previews.
 *
 * @see [buttonStyle]
 */
@Preview
@Composable
internal fun MarketDropdownButtonLargeMinWidthPreview() {
  // The minimum height and ratio follow the description above, with small padding and spacing, so
  // the minimum size rather than the content decides the shape.
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = MarketContext.marketStylesheet().buttonStyle().copy(
        minHeight = 4.mdp,
        padding = FourDimenModel.of(2.mdp, 2.mdp),
        contentSpacing = 2.mdp
      )
    )
  }
}

/**
 * Show how button looks and feels when the button's minimum height is larger than minimum width
 * This is just an entry point to the different button state previews.
 *
 * @see [buttonStyle]
 */
@Preview
@Composable
internal fun MarketDropdownButtonLargeMinHeightPreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = MarketContext.marketStylesheet().buttonStyle().copy(
        minHeight = 4.mdp,
        padding = FourDimenModel.of(2.mdp, 2.mdp),
        contentSpacing = 2.mdp
      )
    )
  }
}

/**
 * Show how button looks and feels when the button's minimum height and minimum width are
 * relatively very large to the content width.
 * This is just an entry point to the different button state previews.
 *
 * @see [buttonStyle]
 */
@Preview
@Composable
internal fun MarketDropdownButtonLargeMinWidthAndLargeMinHeightPreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = MarketContext.marketStylesheet().buttonStyle().copy(
        minHeight = 30.mdp,
        padding = FourDimenModel.of(2.mdp, 2.mdp),
        contentSpacing = 2.mdp
      )
    )
  }
}

/**
 * Show how button looks and feels when the button's max width is smaller than the width of its
 * content.
 * This is just an entry point to the different button state previews.
 *
 * @see [buttonStyle]
 */
@Preview
@Composable
internal fun MarketDropdownButtonMaxWidthSmallerThanContentWidthPreview() {
  PreviewMarketThemes {
    // The width is capped at 50dp while two lines are allowed, so the label competes with the
    // leading icon and chevron for width and may wrap.
    MarketDropdownButton(
      leadingIcon = IconData(MarketIcons.pin),
      modifier = Modifier.widthIn(max = 50.dp),
      text = previewText,
      maxLines = 2,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent
    )
  }
}

/**
 * Show how button looks and feels when the button's max height is smaller than the height of its
 * content, i.e. it has a height that becomes shorter than the height of its content when in
 * constrained by the button's min width.
 *
 * In this variant of this preview, the max lines of the text content is **not reduced**.
 *
 * @see [buttonStyle]
 */
@Preview
@Composable
internal fun MarketDropdownButtonMaxHeightShorterThanContentHeightWithoutLineWrapPreview() {
  // The height is capped at 25dp while up to two lines are still allowed, so the laid-out content
  // can be taller than the cap.
  PreviewMarketThemes {
    MarketDropdownButton(
      leadingIcon = IconData(MarketIcons.pin),
      modifier = Modifier.heightIn(max = 25.dp),
      text = previewText,
      maxLines = 2,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent
    )
  }
}

/**
 * Show how button looks and feels when the button's max height is smaller than the height of its
 * content, i.e. it has a height that becomes shorter than the height of its content when in
 * constrained by the button's max height.
 *
 * In this variant of the preview, the max lines of the text content is **reduced**.
 *
 * @see [buttonStyle]
 */
@Preview
@Composable
internal fun MarketDropdownButtonMaxHeightShorterThanContentHeightWithLineWrapPreview() {
  // The same 25dp cap applies, but with a single line, so the text is cut by maxLines and overflow
  // instead of wrapping.
  PreviewMarketThemes {
    MarketDropdownButton(
      leadingIcon = IconData(MarketIcons.pin),
      modifier = Modifier.heightIn(max = 25.dp),
      text = previewText,
      maxLines = 1,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent
    )
  }
}

/**
 * Show how button change it width due to [Modifier.widthIn] in [Modifier.wrapContentSize]
 *
 * @see [buttonStyle]
 */
@Preview
@Composable
internal fun MarketDropdownButtonIntrinsicWidths() {
  // The row is 160dp wide and each button asks for at least 100dp. The 200dp total cannot fit, so
  // this shows how the two intrinsic modes give way.
  PreviewColorModeBox {
    val modifier = Modifier
      .width(160.dp)
      .background(
        MarketContext.marketStylesheet().colors.emphasisFill
          .toComposeColor()
      )

    Row(modifier = modifier) {
      // This button and the next differ only in IntrinsicSize.Min versus IntrinsicSize.Max. Both
      // use the short label "Ok".
      MarketDropdownButton(
        modifier = Modifier
          .width(IntrinsicSize.Min)
          .wrapContentSize(align = Alignment.Center)
          .widthIn(min = 100.dp),
        leadingIcon = IconData(MarketIcons.pin),
        text = "Ok",
        dropdownState = DropdownState.Closed,
        onClick = {},
        onDismiss = {},
        dropdownContent = previewDropdownContent
      )

      MarketDropdownButton(
        modifier = Modifier
          .width(IntrinsicSize.Max)
          .wrapContentSize(align = Alignment.Center)
          .widthIn(min = 100.dp),
        leadingIcon = IconData(MarketIcons.pin),
        text = "Ok",
        dropdownState = DropdownState.Closed,
        onClick = {},
        onDismiss = {},
        dropdownContent = previewDropdownContent
      )
    }
  }
}

/**
 * Show how button looks and feels when the button has no padding (horizontal and vertical)
 *
 * @see [buttonStyle]
 */
@Preview
@Composable
internal fun MarketDropdownButtonNoPaddingPreview() {
  // Zero horizontal and vertical padding leaves the minimum height and ratio as the only things
  // adding space around the content.
  PreviewMarketThemes {
    MarketDropdownButton(
      leadingIcon = IconData(MarketIcons.pin),
      modifier = Modifier.widthIn(max = 400.dp),
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = MarketContext.marketStylesheet().buttonStyle().copy(
        minHeight = 4.mdp,
        padding = FourDimenModel.of(0.mdp, 0.mdp),
        contentSpacing = 8.mdp
      )
    )
  }
}

/**
 * Show how button looks and feels when the button has half padding (horizontal and vertical)
 *
 * @see [buttonStyle]
 */
@Preview
@Composable
internal fun MarketDropdownButtonHalfPaddingPreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      leadingIcon = IconData(MarketIcons.pin),
      modifier = Modifier.widthIn(max = 400.dp),
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = MarketContext.marketStylesheet().buttonStyle().copy(
        minHeight = 4.mdp,
        padding = FourDimenModel.of(4.mdp, 4.mdp),
        contentSpacing = 8.mdp
      )
    )
  }
}

/**
 * Show how button looks and feels when the button has default padding (horizontal and vertical)
 *
 * @see [buttonStyle]
 */
@Preview
@Composable
internal fun MarketDropdownButtonDefaultPaddingPreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      leadingIcon = IconData(MarketIcons.pin),
      modifier = Modifier.widthIn(max = 400.dp),
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent
    )
  }
}

/**
 * Show how button looks and feels when the button has double padding (horizontal and vertical)
 *
 * @see [buttonStyle]
 */
@Preview
@Composable
internal fun MarketDropdownButtonDoublePaddingPreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      leadingIcon = IconData(MarketIcons.pin),
      modifier = Modifier.widthIn(max = 400.dp),
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = MarketContext.marketStylesheet().buttonStyle().copy(
        minHeight = 4.mdp,
        padding = FourDimenModel.of(32.mdp, 32.mdp),
        contentSpacing = 8.mdp
      )
    )
  }
}

/**
 * Show how button looks and feels when the button's horizontal padding is larger than the vertical
 * padding
 *
 * @see [buttonStyle]
 */
@Preview
@Composable
internal fun MarketDropdownButtonMoreHorizontalPaddingThanVerticalPaddingPreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      leadingIcon = IconData(MarketIcons.pin),
      modifier = Modifier.widthIn(max = 400.dp),
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = MarketContext.marketStylesheet().buttonStyle().copy(
        minHeight = 4.mdp,
        padding = FourDimenModel.of(32.mdp, 2.mdp),
        contentSpacing = 8.mdp
      )
    )
  }
}

/**
 * Show how button looks and feels when the button's vertical padding is larger than the horizontal
 * padding
 *
 * @see [buttonStyle]
 */
@Preview
@Composable
internal fun MarketDropdownButtonMoreVerticalPaddingThanHorizontalPaddingPreview() {
  PreviewMarketThemes {
    MarketDropdownButton(
      leadingIcon = IconData(MarketIcons.pin),
      modifier = Modifier.width(400.dp),
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent,
      style = MarketContext.marketStylesheet().buttonStyle().copy(
        minHeight = 4.mdp,
        padding = FourDimenModel.of(2.mdp, 32.mdp),
        contentSpacing = 8.mdp
      )
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonSmallSystemFontSizePreview() {
  // The system-font previews use the short label, so the scaled text stays on one line and the
  // comparison is about size alone.
  PreviewSystemFontSize(SystemFontSize.Small) {
    MarketDropdownButton(
      text = previewShortText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonDefaultSystemFontSizePreview() {
  PreviewSystemFontSize(SystemFontSize.Default) {
    MarketDropdownButton(
      text = previewShortText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonLargestSystemFontSizePreview() {
  PreviewSystemFontSize(SystemFontSize.Largest) {
    MarketDropdownButton(
      text = previewShortText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonSmallSystemDisplaySizePreview() {
  // The system-display previews use the same short label and defaults, so only the display scale
  // changes between them.
  PreviewSystemDisplaySize(SystemDisplaySize.Small) {
    MarketDropdownButton(
      text = previewShortText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonDefaultSystemDisplaySizePreview() {
  PreviewSystemDisplaySize(SystemDisplaySize.Default) {
    MarketDropdownButton(
      text = previewShortText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonLargestSystemDisplaySizePreview() {
  PreviewSystemDisplaySize(SystemDisplaySize.Largest) {
    MarketDropdownButton(
      text = previewShortText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonLeftToRightPreview() {
  // The LTR and RTL previews differ only in layout direction, so any mirroring of the leading icon
  // and chevron shows up side by side.
  PreviewLayoutDirection(
    layoutDirection = LayoutDirection.Ltr
  ) {
    MarketDropdownButton(
      leadingIcon = IconData(MarketIcons.generalHappy),
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent
    )
  }
}

@Preview
@Composable
internal fun MarketDropdownButtonRightToLeftPreview() {
  PreviewLayoutDirection(
    layoutDirection = LayoutDirection.Rtl
  ) {
    MarketDropdownButton(
      leadingIcon = IconData(MarketIcons.generalHappy),
      text = previewText,
      dropdownState = DropdownState.Closed,
      onClick = {},
      onDismiss = {},
      dropdownContent = previewDropdownContent
    )
  }
}

// This style tests a style where the button's width is always its minimum width. In this scenario,
// the button width equals it minimum width that enforces a very small minimum width to height ratio.
internal val previewNoMinWidthToHeightScaling: MarketButtonStyle
  @Composable
  get() {
    // The button has no minimum width to height ratio, so its own style has no such scaling.
    return MarketContext.marketStylesheet().buttonStyle()
  }

// Adjust the padding of this button such that we can simulate various button sizes such as
// 4:4, 4:3, 4:2, 4:1, etc.
@Composable
internal fun MarketButtonStyle.previewWithAdjustedPadding(
  factor: Float
): MarketButtonStyle {
  // Padding is first converted to whole pixels, then scaled and truncated. For example, 24 px ×
  // 1.33 = 31.92 → 31 px. Storing the result in PX keeps it from being scaled a second time.
  val horizontalPadding = (padding.start.roundToComposePx() * factor).toInt()
  val verticalPadding = (padding.top.roundToComposePx() * factor).toInt()

  // Only the paddings change. minHeight and contentSpacing are carried over from the receiver.
  return copy(
    padding = FourDimenModel.of(
      FixedDimen(horizontalPadding.toFloat(), FixedDimen.Unit.PX),
      FixedDimen(verticalPadding.toFloat(), FixedDimen.Unit.PX)
    )
  )
}

/**
 * The short label is used by the font and display size previews, the longer one everywhere else.
 */
private const val previewShortText: String = "Ok"
private const val previewText: String = "Button"
/**
 * Padding and dismiss are ignored. Every preview that passes this lambda uses Closed, so it is
 * never composed in those previews.
 */
internal val previewDropdownContent: @Composable (
  contentPadding: PaddingValues,
  dismiss: () -> Unit
) -> Unit = { _, _ -> Box(modifier = Modifier.size(dropdownContentSize)) }
