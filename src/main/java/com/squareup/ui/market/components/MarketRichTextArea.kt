package com.squareup.ui.market.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.editableText
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import com.squareup.ui.market.components.defaults.KeyboardDefaults
import com.squareup.ui.market.components.internal.HyperlinkDialogContent
import com.squareup.ui.market.components.internal.MarketRichTextAreaToolbar
import com.squareup.ui.market.core.text.formatters.MarketTextFormatter
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.richTextAreaStyle
import com.squareup.ui.market.core.theme.styles.MarketRichTextAreaStyle
import com.squareup.ui.market.dimension.toComposePx
import com.squareup.ui.market.graphics.currentComposeColor
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.preview.ShowkaseMarketThemes
import com.squareup.ui.market.text.richtext.findOverlappingRanges
import com.squareup.ui.market.text.richtext.MarketRichTextState
import com.squareup.ui.market.text.richtext.RichText
import com.squareup.ui.market.text.richtext.rememberMarketRichTextState
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.market.theme.styles.toComposeTextStyle

private val sampleHtml = RichText.fromHtml(
  """
People who <b>keep a <em>dog</em> are ruled by this dog</b>,<br>
and <u>even Schopenhauer</u> was ruled in the end
<ul><li>not by his head</li></ul>
<ol><li>but by his dog.</li></ol>
This fact is <a href="https://en.wikipedia.org/wiki/Concrete_(novel)">most depressing</a>.
  """.trimIndent(),
)

/**
 * A MarketRichTextArea
 *
 * ```
 *  MarketRichTextArea(label = "Full name", state = state)
 * ```
 *
 * @param label the label of this text area.
 * @param state MarketRichTextState containing original text and transformed text
 * @param hint optional hint of this text area.
 * @param textFormatter an optional formatter applied on input. Defaults to no-op.
 * @param enabled controls the enabled state of the text field. When false, the text field will be
 * neither editable nor focusable, and the input of the text field will not be selectable.
 * @param error if the error style of this text area.
 * @param readOnly is this read-only
 * @param keyboardOptions keyboard options.
 * @param keyboardActions keyboard actions
 * @param onFocusChanged callback for when focus changes in the underlying text area.
 * @param style overrides the global default [MarketRichTextAreaStyle].
 */
@Composable
public fun MarketRichTextArea(
  label: String,
  state: MarketRichTextState,
  modifier: Modifier = Modifier,
  hint: String? = null,
  textFormatter: MarketTextFormatter? = null,
  enabled: Boolean = true,
  error: Boolean = false,
  readOnly: Boolean = false,
  keyboardOptions: KeyboardOptions = KeyboardDefaults.options(),
  keyboardActions: KeyboardActions = KeyboardDefaults.actions(),
  onFocusChanged: (FocusState) -> Unit = {},
  style: MarketRichTextAreaStyle = MarketContext.marketStylesheet().richTextAreaStyle()
) {
  var showHyperlinkDialog by remember {
    mutableStateOf(false)
  }
  var isFocused by remember {
    mutableStateOf(false)
  }
  rememberMarketDialog(showHyperlinkDialog, { showHyperlinkDialog = false }) {
    // Edits the first link that overlaps the selection. Any other overlapping links are ignored.
    val link = state.elements.findOverlappingRanges(
      IntRange(
        state.textFieldValue.selection.min,
        state.textFieldValue.selection.max
      )
    ).filterIsInstance<RichText.ElementRange.Link>().firstOrNull()
    // When no link overlaps the selection, a new link over the selected range is passed to the
    // dialog.
    val linkToEdit = link ?: RichText.ElementRange.Link(
      state.textFieldValue.selection.min,
      state.textFieldValue.selection.max,
    )
    // Tells the dialog whether it is editing an existing link or creating one.
    val hasLink = link != null
    HyperlinkDialogContent(
      linkToEdit = linkToEdit,
      state = state,
      padding = it,
      style = style.popoverStyle,
      hasLink = hasLink,
      close = { showHyperlinkDialog = false }
    )
  }
  val interactionSource = remember { MutableInteractionSource() }
  // The prefix colour is taken from this same state, so bullets and numbers follow the text colour
  // when the field is disabled or in error.
  val visualIndicationState = rememberVisualIndicationState(
    interactionSource,
    enabled,
    error = error,
  )
  // onTextLayout stores the layout that drawRichSpanStyle reads, so no prefixes are drawn until
  // the first layout has been reported.
  MarketTextArea(
    label = label,
    textFieldValue = state.textFieldValue,
    onValueChange = { state.updateRichText(it) },
    hint = hint,
    textFormatter = textFormatter,
    enabled = enabled,
    error = error,
    readOnly = readOnly,
    keyboardOptions = keyboardOptions,
    onFocusChanged = onFocusChanged,
    keyboardActions = keyboardActions,
    style = style.textAreaStyle,
    bottomAccessory = {
      Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        MarketDivider(style = style.toolbarStyle.dividerStyle)
        val selected = state.selectedStylesForSelection()
        // The style flags come from the spans under the current selection, so the toolbar reflects
        // the selection on each recomposition.
        MarketRichTextAreaToolbar(
          onBoldClick = { state.toggleBold() },
          onItalicsClick = { state.toggleItalics() },
          onUnderlineClick = { state.toggleUnderline() },
          onBulletedListClick = { state.toggleBulletedList() },
          onOrderedListClick = { state.toggleOrderedList() },
          onHyperlinkClick = { state.removeLink() },
          onShowHyperlinkDialog = { showHyperlinkDialog = it },
          hasLink = selected.any { span -> span is RichText.ElementRange.Link },
          isBold = selected.any { it is RichText.ElementRange.Bold },
          isItalics = selected.any { it is RichText.ElementRange.Italics },
          isUnderline = selected.any { it is RichText.ElementRange.Underline },
          isBulletedList = selected.any { it is RichText.ElementRange.BulletedList },
          isOrderedList = selected.any { it is RichText.ElementRange.OrderedList },
          enabled = !readOnly && enabled && isFocused,
          modifier = Modifier.fillMaxWidth(),
          style = style.toolbarStyle,
        )
      }
    },
    visualTransformation = state.visualTransformation,
    modifier = modifier
      .onFocusChanged {
        // Tracked so the toolbar is enabled only while the field has focus.
        isFocused = it.isFocused
      },
    textModifier = Modifier
      .semantics(mergeDescendants = true) {
        // Accessibility gets the untransformed text, without the characters the visual
        // transformation inserts.
        editableText = state.textFieldValue.annotatedString
      }
      .verticalScroll(state.scrollState)
      .drawRichSpanStyle(
        // Pass a value in to draw bullet indents for rich text list styles.
        state = state,
        indentSize = style.richTextStyle.bulletIndent.toComposePx(),
        textMeasurer = rememberTextMeasurer(),
        textStyle = style.textAreaStyle.textFieldStyle.fieldStyle.textStyle.toComposeTextStyle(
          currentComposeColor(
            style.textAreaStyle.textFieldStyle.fieldStyle.textStateColors,
            visualIndicationState
          )
        ),
        isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl,
      ),
    interactionSource = interactionSource,
    indicationState = visualIndicationState,
    onTextLayout = { state.textLayoutResult = it }
  )
}

@Preview
@Composable
fun MarketRichTextAreaPreview() {
  ShowkaseMarketThemes {
    val state = rememberMarketRichTextState(sampleHtml)
    MarketRichTextArea(
      "Label",
      state
    )
  }
}

@Preview
@Composable
fun MarketRichTextAreaNonEditablePreview() {
  ShowkaseMarketThemes {
    val state = rememberMarketRichTextState(sampleHtml)
    MarketRichTextArea(
      "Label",
      state,
      readOnly = true
    )
  }
}

@Preview
@Composable
fun MarketRichTextAreaDisabledPreview() {
  ShowkaseMarketThemes {
    val state = rememberMarketRichTextState(sampleHtml)
    MarketRichTextArea(
      "Label",
      state,
      enabled = false
    )
  }
}

@Preview
@Composable
fun MarketRichTextAreaErrorPreview() {
  ShowkaseMarketThemes {
    val state = rememberMarketRichTextState(sampleHtml)
    MarketRichTextArea(
      "Label",
      state,
      error = true
    )
  }
}

private fun Modifier.drawRichSpanStyle(
  state: MarketRichTextState,
  indentSize: Float,
  textMeasurer: TextMeasurer,
  textStyle: TextStyle,
  isRtl: Boolean,
): Modifier =
  drawWithContent {
    // Draws the prefix (bullet or number) of every display group, then the text itself
    state.displayGroups.filter { it.prefix.isNotEmpty() }.forEach { item ->
      state.textLayoutResult?.let { layout ->
        val transformedStartOffset = state.originalIndexToTransformedIndex(
          item.start,
          insertedCharacters = state.charactersToInsert
        )
        // Group offsets refer to the original text, while the layout holds the visually
        // transformed text with its inserted characters, so both ends are mapped before the layout
        // is queried.
        val transformedEndOffset = state.originalIndexToTransformedIndex(
          item.endInclusive,
          insertedCharacters = state.charactersToInsert
        )

        // Only the first line's box is used, so a group that wraps gets its prefix centred on its
        // first line. The end is taken one past the mapped end, so an empty group, whose start and
        // end map to the same offset, still gets its line's box.
        val sub = layout.getBoundingBoxes(
          startOffset = transformedStartOffset,
          endOffset = transformedEndOffset + 1
        ).first()
        val measuredAnnotation = textMeasurer.measure(item.prefix, textStyle)
        // Centres the prefix on the line vertically. For example, a line centre at y 40 and a
        // prefix 20px tall give a top of 30.
        val topLeftAdjusted = sub.centerLeft.y - measuredAnnotation.size.height / 2
        drawText(
          textLayoutResult = measuredAnnotation,
          topLeft = calculateBulletOffset(
            indentSize,
            item,
            topLeftAdjusted,
            isRtl,
            measuredAnnotation.size.width
          )
        )
      }
    }
    // Drawn after the prefixes, so the text is painted over them.
    drawContent()
  }

/**
 * Takes the indent, the nesting depth of the list, and the top, and converts it into an offset to
 * draw the bullet.
 */
private fun ContentDrawScope.calculateBulletOffset(
  indentSize: Float,
  item: MarketRichTextState.DisplayGroup,
  topLeftAdjusted: Float,
  isRtl: Boolean,
  width: Int,
): Offset {
  // Puts the prefix half an indent before the group's own indent. For example, with a 24px indent,
  // depth 1 gives 12px and depth 2 gives 36px. In RTL, with a 300px canvas and a 10px-wide prefix,
  // depth 1 gives x = 300 - 12 - 10 = 278.
  val indentDepth = indentSize * (item.indents - 0.5f)
  // In RTL the bullet is placed at the far right of the canvas, the indent depth away from the edge.
  return Offset(
    if (isRtl) size.width - indentDepth - width else indentDepth,
    topLeftAdjusted
  )
}

/**
 * Given start and end offsets from [startOffset] (inclusive) to [endOffset] (exclusive), returns a
 * List of text [Rect]s bounding the text that would be displayed by that range
 */
fun TextLayoutResult.getBoundingBoxes(startOffset: Int, endOffset: Int): List<Rect> {
  // An empty range has no boxes.
  if (startOffset == endOffset) {
    return emptyList()
  }

  // The end is exclusive, yet its line is still included. An end offset at the very start of a
  // line adds a last rect on that line, running from the line's left to that offset.
  val startLineNumber = getLineForOffset(startOffset)
  val endLineNumber = getLineForOffset(endOffset)
  val rects = mutableListOf<Rect>()

  for (lineNumber in startLineNumber..endLineNumber) {
    val top = getLineTop(lineNumber)
    val bottom = getLineBottom(lineNumber)
    val left = if (lineNumber == startLineNumber) {
      getHorizontalPosition(startOffset, false)
    } else {
      getLineLeft(lineNumber)
    }
    val right = if (lineNumber == endLineNumber) {
      getHorizontalPosition(endOffset, false)
    } else {
      getLineRight(lineNumber)
    }

    rects.add(Rect(left, top, right, bottom))
  }
  return rects
}

/**
 * Returns the [MarketRichTextAreaStyle] of this [MarketStylesheet].
 */
public fun MarketStylesheet.richTextAreaStyle(): MarketRichTextAreaStyle = this.richTextAreaStyle
