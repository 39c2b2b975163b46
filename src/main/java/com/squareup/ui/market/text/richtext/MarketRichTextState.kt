package com.squareup.ui.market.text.richtext

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

/** Maintains the current state of a RichText string. Styles can be applied to this state. */
class MarketRichTextState(
  initialRichText: RichText,
  private val config: RichTextStateConfig,
  private val coroutineScope: CoroutineScope
) {

  /**
   * While this is null, edits never scroll.
   */
  internal var textLayoutResult: TextLayoutResult? = null

  /** Ranges of different style properties that have been applied to [textFieldValue]. */
  private var _doNotSetElements by mutableStateOf<List<RichText.ElementRange>>(initialRichText.elements)
  /**
   * Both backing states are written only by setFormattedTextFieldValue. This keeps the text always
   * formatted from the elements it is stored with.
   */
  internal val elements: List<RichText.ElementRange> by derivedStateOf { _doNotSetElements }

  private var _doNotSetTextFieldValue by mutableStateOf(
      TextFieldValue(
          annotatedString = formatText(initialRichText.text, elements),
      )
  )
  internal val textFieldValue: TextFieldValue by derivedStateOf { _doNotSetTextFieldValue }

  /**
   * A list of DisplayGroups.
   *
   * A DisplayGroup is a chunk of text that all share the same block style properties.
   */
  internal val displayGroups: List<DisplayGroup> by derivedStateOf {
    // The zero-width spaces are removed so that group positions are original positions, matching
    // the element ranges.
    buildDisplayGroups(
        text = textFieldValue.text.replace(zeroWidthSpace, ""),
        elementRanges = elements
    )
  }

  /** A list of the zero width space characters inserted at the end of each display group. */
  internal val charactersToInsert: List<Pair<Int, String>> by derivedStateOf {
    displayGroups.map { it.originalEnd to zeroWidthSpace }
  }

  /** Apply these character transformations to the AnnotatedString for display */
  internal val visualTransformation: VisualTransformation
    by derivedStateOf {
      // The annotated string already contains the zero-width spaces and styles. Field offsets are
      // therefore transformed positions, and the mapping is identity.
      VisualTransformation { TransformedText(textFieldValue.annotatedString, OffsetMapping.Identity) }
    }

  internal val scrollState: ScrollState by mutableStateOf(ScrollState(0))

  /**
   * Updates [textFieldValue] and [elements], each time applying formatting to the text in
   * [textFieldValue].
   */
  private fun setFormattedTextFieldValue(
    formattedText: TextFieldValue,
    newElements: List<RichText.ElementRange>
  ) {
    // Both values are set together so that readers never see text formatted with a different
    // element list.
    _doNotSetElements = newElements
    _doNotSetTextFieldValue = formattedText.copy(
        annotatedString = formatText(formattedText.text, newElements)
    )
  }

  /**
   * Zero-width spaces exist only for display, so they are removed before the text leaves this
   * state.
   */
  fun buildRichText(): RichText {
    return RichText(
        text = textFieldValue.text.replace(zeroWidthSpace, ""), // Remove zero width spaces
        elements = elements.toImmutableList()
    )
  }

  /**
   * Handles updating formats when text is changed.
   *
   * Updates [textFieldValue] to contain [newInput].
   * Adjusts applied styles [elements] to match [newInput].
   */
  internal fun updateRichText(newInput: TextFieldValue) {
    // A backspace at a group boundary merges two lines and fully replaces the normal edit
    // handling.
    if (maybeHandleBackspace(newInput)) return

    var updatedInput: TextFieldValue
    var updatedElements: List<RichText.ElementRange>

    // Newlines never stay in the text. Each one becomes a LineBreak element at its position once
    // the earlier newlines are removed. In "ab\ncd\nef" the newlines at 2 and 5 become breaks at 2
    // and 4, before the zero-width-space correction.
    if (newInput.text != textFieldValue.text) {
      // Text changed: every new line becomes a line break element
      updatedElements = (
          elements +
              "\n".toRegex()
                  .findAll(newInput.text)
                  .map { it.range }
                  .mapIndexed { numberOfNewLines, indexOfNewline ->
                    // Each earlier new line is removed from the text, shifting this index left
                    RichText.ElementRange.LineBreak(
                        start = transformedIndexToOriginalIndex(
                            transformedIndex = indexOfNewline.first - numberOfNewLines
                        )
                    )
                  }
          ).toPersistentList()

      // Lengths below are compared after newline removal, so a typed Enter counts as no inserted
      // character.
      updatedInput = newInput.removeNewLineCharacters()
    } else {
      // Just formatted text - no new text input
      updatedInput = newInput
      updatedElements = elements
    }

    val oldInput = textFieldValue
    // Growth, shrinkage and same-length replacement are told apart by comparing lengths against
    // the previous value.
    if (updatedInput.text.length > oldInput.text.length) {
      // Characters were inserted
      val insertionLength = updatedInput.text.length - oldInput.text.length
        updatedElements =
          applyElementUpdates(
              rangeToApply = IntRange(
                  start = transformedIndexToOriginalIndex(oldInput.selection.min),
                  endInclusive = transformedIndexToOriginalIndex(oldInput.selection.max)
              ),
              elementRanges = updatedElements,
              onElementBeforeRange = { listOf(it) },
              onElementOverlapRangeStart = {
                listOf(
                    it.updatedPropertyRange(
                        start = it.start, end = updatedInput.selection.end
                    )
                )
              },
              onRangeContainsElement = { listOf(it) },
              onElementContainsRange = {
                listOf(
                    it.updatedPropertyRange(
                        start = it.start, end = it.endInclusive + insertionLength
                    )
                )
              },
              onElementOverlapRangeEnd = {
                listOf(
                    it.updatedPropertyRange(
                        start = updatedInput.selection.end,
                        end = it.endInclusive + insertionLength
                    )
                )
              },
              onElementAfterRange = {
                listOf(
                    it.updatedPropertyRange(
                        start = it.start + insertionLength,
                        end = it.endInclusive + insertionLength
                    )
                )
              }
          )
      } else if (oldInput.text.length > updatedInput.text.length) {
        // Characters were deleted
      val deletionLength = oldInput.text.length - updatedInput.text.length
      // After a deletion, the cursor sits where the removed text began. Deleting 2 characters with
      // the cursor ending at 4 gives 4 until 6.
      val deletedRange =
          updatedInput.selection.end until updatedInput.selection.end + deletionLength
      updatedElements =
          applyElementUpdates(
              rangeToApply = IntRange(
                  start = transformedIndexToOriginalIndex(deletedRange.first),
                  endInclusive = transformedIndexToOriginalIndex(deletedRange.last)
              ),
              elementRanges = updatedElements,
              onElementBeforeRange = { listOf(it) },
              onElementOverlapRangeStart = {
                listOf(
                    it.updatedPropertyRange(
                        start = it.start,
                        end = transformedIndexToOriginalIndex(deletedRange.first)
                    )
                )
              },
              onRangeContainsElement = { listOf(it) },
              onElementContainsRange = {
                listOf(
                    it.updatedPropertyRange(
                        start = it.start, end = it.endInclusive - deletionLength
                    )
                )
              },
              onElementOverlapRangeEnd = {
                listOf(
                    it.updatedPropertyRange(
                        start = updatedInput.selection.end,
                        end = it.endInclusive - deletionLength
                    )
                )
              },
              onElementAfterRange = {
                listOf(
                    it.updatedPropertyRange(
                        start = it.start - deletionLength,
                        end = it.endInclusive - deletionLength
                    )
                )
              }
          )
      } else if (updatedInput.text != oldInput.text) {
      // Text is different, but length is the same (e.g. auto correct)
      val modifiedRange = detectStringChange(updatedInput.text, oldInput.text)
      if (modifiedRange == null) {
        // no updates to text
        return setFormattedTextFieldValue(updatedInput, updatedElements)
      }
      updatedElements =
          applyElementUpdates(
              rangeToApply = IntRange(
                  start = transformedIndexToOriginalIndex(modifiedRange.first),
                  endInclusive = transformedIndexToOriginalIndex(modifiedRange.last)
              ),
              elementRanges = updatedElements,
              onElementBeforeRange = { listOf(it) },
              onElementOverlapRangeStart = {
                listOf(it.updatedPropertyRange(start = it.start, end = modifiedRange.last))
              },
              onRangeContainsElement = { listOf(it) },
              onElementContainsRange = { listOf(it) },
              onElementOverlapRangeEnd = {
                listOf(it.updatedPropertyRange(start = modifiedRange.last, end = it.endInclusive))
              },
              onElementAfterRange = { listOf(it) }
          )
    }

    // Elements are kept only if they have positive width, start inside the text without zero-width
    // spaces, or are line breaks.
    updatedElements = updatedElements
        .filter {it.start < it.endInclusive || it.start < updatedInput.text.replace(zeroWidthSpace, "").length || it is RichText.ElementRange.LineBreak }
    // The old selection is captured before the state is replaced, so the scroll logic can tell
    // which end of the selection moved.
    val oldTextFieldValue = textFieldValue
    setFormattedTextFieldValue(updatedInput, updatedElements.toPersistentList())
    updateScrollPosition(oldTextFieldValue.selection, textFieldValue.selection)
  }

  private fun updateScrollPosition(
    oldSelection: TextRange,
    newSelection: TextRange
  ) {
    textLayoutResult?.let {
      // Scrolling happens only when an end of the selection moved.
      if (oldSelection.start != newSelection.start || oldSelection.end != newSelection.end) {
        val cursorPosition =
          getCursorOffsetToScrollTo(oldSelection, newSelection)
        // This is the visible pixel window of the field at the current scroll offset.
        val screenRange = IntRange(scrollState.value, scrollState.value + config.fieldHeightPx)
        val cursorRect = it.getCursorRect(cursorPosition.coerceAtMost(it.layoutInput.text.length))
        // The scroll is launched so that the edit returns without waiting for it.
        coroutineScope.launch {
          scrollToCursor(screenRange, cursorRect)
        }
      }
    }
  }

  private fun getCursorOffsetToScrollTo(
    oldSelection: TextRange,
    newSelection: TextRange
  ) = when {
    // The end of the selection that moved is scrolled to, starting with the start.
    newSelection.start != oldSelection.start -> newSelection.start
    newSelection.end != oldSelection.end -> newSelection.end
    else -> newSelection.min
  }

  @OptIn(ExperimentalTextApi::class)
  internal fun formatText(text: String, elementRanges: List<RichText.ElementRange>): AnnotatedString {
    val groups = buildDisplayGroups(text = text.replace(zeroWidthSpace, ""), elementRanges = elementRanges)

    return buildAnnotatedString {
      append(groups.joinToString(separator = "") { it.transformedString })

      // apply group styles to transformed string
      groups.forEach { group ->
        val indentMultiplier = if (group.indents > 0) {
          // Indented groups start at 2.5 indent units for indents 1 and 3.5 for indents 2, and
          // each unit is bulletIndentSp.
          group.indents.toFloat() + 1.5f
        } else 0f
        val indent = TextIndent(firstLine = config.bulletIndentSp * indentMultiplier)
        val groupParagraphStyle = ParagraphStyle(textIndent = indent)
        // The paragraph style covers the group including its trailing zero-width space.
        addStyle(
            groupParagraphStyle,
            group.transformedStart,
            group.transformedEnd
        )
      }

      // This is computed from the groups just built, not from charactersToInsert.
      // charactersToInsert still reflects the state before this formatting.
      val characters = groups.map { it.originalEnd to zeroWidthSpace }

      elementRanges.forEach { styleRange ->
        val startIndex = originalIndexToTransformedIndex(styleRange.start, insertedCharacters = characters)
        val endIndex = originalIndexToTransformedIndex(styleRange.endInclusive, insertedCharacters = characters)
        // Each attribute is also kept as a string annotation under its own key.
        styleRange.attributes.forEach { (key, value) ->
          addStringAnnotation(key, value, startIndex, endIndex)
        }

        when (styleRange) {
          is RichText.ElementRange.Bold -> {
            addStyle(SpanStyle(fontWeight = FontWeight.Bold), startIndex, endIndex)
          }
          is RichText.ElementRange.Italics ->
            addStyle(SpanStyle(fontStyle = FontStyle.Italic), startIndex, endIndex)
          is RichText.ElementRange.Underline ->
            addStyle(SpanStyle(textDecoration = TextDecoration.Underline), startIndex, endIndex)
          is RichText.ElementRange.Link -> {
            addStyle(
                SpanStyle(color = config.linkTextColor, textDecoration = TextDecoration.Underline),
                startIndex,
                endIndex
            )
            styleRange.link?.let { link ->
              // mark the range as a link and record its url
              addUrlAnnotation(UrlAnnotation(link), startIndex, endIndex)
              // The URL is recorded both as a UrlAnnotation and as an "href" string annotation
              // over the same range.
              addStringAnnotation("href", link, startIndex, endIndex)
            }
          }
          else -> Unit
        }
      }
    }
  }

  /** Handles [newTextFieldValue] as a backspace if one character right before the cursor was deleted. */
  private fun maybeHandleBackspace(newTextFieldValue: TextFieldValue): Boolean {
    // If both the old and new selections are non-empty, the change is treated as a selection
    // change, not a backspace.
    val keyboardScrolledLongerThanZwsp = newTextFieldValue.selection.length > 0 && textFieldValue.selection.length > 0
    val deletedCharacters = textFieldValue.text.length - newTextFieldValue.text.length
    // One character removed with the cursor moved back by one, e.g. 10 characters with the cursor
    // at 5 becoming 9 with it at 4.
    val didBackspace = !keyboardScrolledLongerThanZwsp &&
        deletedCharacters == 1 && textFieldValue.selection.min - 1 == newTextFieldValue.selection.min
    if (didBackspace) {
      return handleBackspace(newTextFieldValue)
    }
    return false
  }

  private fun handleBackspace(newTextFieldValue: TextFieldValue): Boolean {
    // The merge happens only with a collapsed cursor that is both the end of one group and the
    // start of the next. Otherwise false lets updateRichText handle the edit.
    val (lineAbove, currentLine) = getCursorAdjoiningGroupElementRanges(textFieldValue)

    if (lineAbove != null && currentLine != null) {
      val (cursorBeforeElementRange, cursorAfterElementRange) = getCursorAdjoiningBlockElementRanges(
          elements,
          textFieldValue.selection,
      )
      val updatedElements = persistentListOf<RichText.ElementRange>().builder().apply {
        addAll(elements)
        // The merged block spans from the upper line's start to the lower line's end.
        val combinedStart = lineAbove.start
        val combinedEnd = currentLine.endInclusive

        // The block that began the lower line is dropped, and the upper line's block takes over
        // both lines.
        remove(cursorAfterElementRange)

        // The block element of the line above keeps its styling and spans both lines
        if (cursorBeforeElementRange != null && cursorBeforeElementRange !is RichText.ElementRange.LineBreak) {
          remove(cursorBeforeElementRange)
          val updatedRange = cursorBeforeElementRange.updatedPropertyRange(combinedStart, combinedEnd)
          add(updatedRange)

          // A merged list item must also stay inside a list of its own type. The enclosing list is
          // rebuilt through addToExistingLists.
          if (cursorBeforeElementRange is RichText.ElementRange.ListItem) {
            val listType: Class<out RichText.ElementRange.ListType> =
              if (cursorBeforeElementRange is RichText.ElementRange.BulletedListItem) {
                RichText.ElementRange.BulletedList::class.java
              } else {
                RichText.ElementRange.OrderedList::class.java
              }

            val existingLists = filterIsInstance<RichText.ElementRange.ListType>()
                .filter { it.javaClass == listType }

            // Find any adjacent or overlapping lists of the same type
            val adjacentAndOverlappingLists =
                existingLists.filter { it.contains(combinedStart) || it.contains(combinedEnd) }

            val selectedGroupRange = IntRange(combinedStart, combinedEnd)
            val overlapGroup = DisplayGroup.Builder().apply {
              originalStart = combinedStart
              originalEnd = combinedEnd
              transformedStart = originalIndexToTransformedIndex(combinedStart, insertedCharacters = charactersToInsert)
              transformedEnd = originalIndexToTransformedIndex(combinedEnd, insertedCharacters = charactersToInsert)
              indents = (cursorBeforeElementRange as? RichText.ElementRange.ListItem)?.depth ?: 0
              prefix = (cursorBeforeElementRange as? RichText.ElementRange.ListItem)?.prefix ?: ""
            }.build(newTextFieldValue.text)
            addToExistingLists(
                updatedElements = this,
                adjacentAndOverlappingLists = adjacentAndOverlappingLists,
                totalSelectedGroupRange = selectedGroupRange,
                groupsOverlappingSelections = listOf(overlapGroup),
                listType = listType,
                allElements = this
            )
          }
        }
        // The merged range can reach past the shortened text, so it is trimmed here.
        ensureElementsAreWithinLength(this, newTextFieldValue)
      }

      setFormattedTextFieldValue(
          formattedText = newTextFieldValue,
          newElements = updatedElements
      )
      return true
    }
    return false
  }

  /**
   * Trims or removes the elements in [updatedElements] that extend past the end of
   * [newTextFieldValue]'s text.
   */
  private fun ensureElementsAreWithinLength(
    updatedElements: PersistentList.Builder<RichText.ElementRange>,
    newTextFieldValue: TextFieldValue
  ) {
    val text = newTextFieldValue.text.replace(zeroWidthSpace, "")
    // This iterates over a copy because the builder is modified inside the loop.
    val clonedElements = updatedElements.toPersistentList()
    clonedElements.forEach {
      // With 5 characters of text, an element 3..7 becomes 3..5 and an element 6..8 is removed.
      if (it.endInclusive > text.length) {
        updatedElements.remove(it)
        if (it.start < text.length) {
          updatedElements.add(it.updatedPropertyRange(start = it.start, end = text.length))
        }
      }
    }
  }

  /** Convert [originalIndex] to its index in the text with [insertedCharacters] added. */
  internal fun originalIndexToTransformedIndex(
    originalIndex: Int,
    includeAddedCharacters: Boolean = false,
    insertedCharacters: List<Pair<Int, String>>
  ): Int {
    // When includeAddedCharacters is false, only spaces inserted strictly before originalIndex
    // count. With spaces at original 3 and 6, original 3 maps to 3 and original 4 maps to 5. When
    // it is true, original 3 maps to 4.
    val characterPositionSatisfiesInclude = if (includeAddedCharacters) {
      { insertedIndex: Int -> insertedIndex <= originalIndex }
    } else {
      { insertedIndex: Int -> insertedIndex < originalIndex }
    }

    val generatedElements = insertedCharacters
    var lengthAdded = 0

    generatedElements.forEach { (elementIndex, insertedString) ->
      if (characterPositionSatisfiesInclude(elementIndex)) {
        val length = insertedString.length
        lengthAdded += length
      }
    }
    return originalIndex + lengthAdded
  }


  /** Convert [transformedIndex] to the index in the text without the inserted characters. */
  internal fun transformedIndexToOriginalIndex(transformedIndex: Int): Int {
    // Insertion indexes are in original coordinates. They are compared against the already-shifted
    // value, so they are walked in ascending order. With spaces inserted after original 3 and 6,
    // transformed 5 becomes 4, and transformed 4 and 3 both become 3.
    var originalIndex = transformedIndex
    // go through the inserted characters
    charactersToInsert
        .sortedBy { it.first }
        .forEach { (index, string) ->
          // characters inserted before the index shift it left by their length
          if (index < originalIndex) {
            originalIndex -= string.length
          }
        }

    return originalIndex
  }

  /** Return a list of the currently applied styles in [elements] that overlap with the current text selection. */
  internal fun selectedStylesForSelection(): List<RichText.ElementRange> {
    return elements.filter {
      it.start <= transformedIndexToOriginalIndex(textFieldValue.selection.min) &&
          it.endInclusive >= transformedIndexToOriginalIndex(textFieldValue.selection.end)
    }
  }

  /** Toggle the style of [type] on the current text selection. */
  internal fun <T> applyFormat(type: Class<T>)
      where T: RichText.ElementRange,
            T: RichText.ElementRange.FontStyleType {
    val selectedRange = IntRange(
        start = transformedIndexToOriginalIndex(textFieldValue.selection.min),
        endInclusive = transformedIndexToOriginalIndex(textFieldValue.selection.max)
    )
    val overlappingStyles = elements.findOverlappingRanges(selectedRange).filterIsInstance(type)

    // With no style of this type under the selection, a new one covering exactly the selection is
    // added.
    if (overlappingStyles.isEmpty()) {
      setFormattedTextFieldValue(
          formattedText = textFieldValue,
          newElements = (
              elements +
                  RichText.ElementRange.buildElementOfType(type, selectedRange)
              )
              .toPersistentList()
      )
    } else if (
      overlappingStyles.size == 1 &&
      (overlappingStyles.first().start <= selectedRange.first &&
          selectedRange.last <= overlappingStyles.first().endInclusive)
    ) {
      val originalStyle = overlappingStyles.first()

      val updatedElements = elements.toMutableList()
      updatedElements.remove(originalStyle)

      if (originalStyle.start < selectedRange.first) {
        // keep the part of the style before the selection
        updatedElements +=
            RichText.ElementRange.buildElementOfType(
                type,
                IntRange(start = originalStyle.start, endInclusive = selectedRange.first)
            )
      }
      if (selectedRange.last < originalStyle.endInclusive) {
        // keep the part of the style after the selection
        updatedElements +=
            RichText.ElementRange.buildElementOfType(
                type,
                IntRange(start = selectedRange.last, endInclusive = originalStyle.endInclusive)
            )
      }
      setFormattedTextFieldValue(
          formattedText = textFieldValue,
          newElements = updatedElements.toPersistentList()
      )
    } else {
      // Otherwise all overlapping styles of this type and the selection merge into one. For Bold
      // 0..4 and 8..12 with selection 3..9, the result is Bold 0..12.
      val start = (overlappingStyles.map { it.start } + selectedRange.first).min()
      val end = (overlappingStyles.map { it.endInclusive } + selectedRange.last).max()

      val newStyle = RichText.ElementRange.buildElementOfType(type, IntRange(start, end))

      // If the range the new style applies to is going to overlap with any previous styles,
      // remove the previous styles and replace them with the new style
      val updatedStyles = elements.toMutableList().apply {
        removeAll(overlappingStyles)
        add(newStyle)
      }.toPersistentList()

      setFormattedTextFieldValue(formattedText = textFieldValue, newElements = updatedStyles)
    }
  }

  /** Remove all [elements] that overlap with the current selection. */
  internal fun clearFormatting() {
    val selectedRange = IntRange(
        start = transformedIndexToOriginalIndex(textFieldValue.selection.min),
        endInclusive = transformedIndexToOriginalIndex(textFieldValue.selection.max)
    )

    // Nothing is selected, so there is nothing to clear
    if (selectedRange.isEmpty()) return

    // List items pass through unchanged because every callback is wrapped in ifNotListItem. Only
    // the parts of other elements inside the selection are removed.
    val allStyledElements = elements

    // split elements up in order to only remove the parts that are overlapping
    val updatedElements =
      applyElementUpdates(
          rangeToApply = selectedRange,
          elementRanges = allStyledElements,
          onElementBeforeRange = ifNotListItem { listOf(it) },
          onElementOverlapRangeStart = ifNotListItem {
            listOf(it.updatedPropertyRange(it.start, selectedRange.first))
          },
          onRangeContainsElement = ifNotListItem { listOf() },
          onElementContainsRange = ifNotListItem {
            // An element that encloses the selection is split into a part before it and a part
            // after it.
            listOf(
                it.updatedPropertyRange(it.start, selectedRange.first),
                it.updatedPropertyRange(selectedRange.last, it.endInclusive))
          },
          onElementOverlapRangeEnd = ifNotListItem {
            listOf(it.updatedPropertyRange(
                selectedRange.last,
                it.endInclusive))
          },
          onElementAfterRange = ifNotListItem { listOf(it) }
      )

    setFormattedTextFieldValue(textFieldValue, updatedElements.toPersistentList())
  }

  /** Toggle a list of [type] on the lines that overlap with the current selection. */
  internal fun <T: RichText.ElementRange.ListType> applyList(type: Class<T>) {
    val existingLists = elements.filterIsInstance(type)
    val textSelection = IntRange(start = textFieldValue.selection.min, endInclusive = textFieldValue.selection.max)

    val overlappingGroups = displayGroups.filter {
      val groupRange = IntRange(it.start, it.endInclusive)
      (groupRange.first <= textSelection.first && textSelection.first <= groupRange.last) ||
          (groupRange.first <= textSelection.last && textSelection.last <= groupRange.last) ||
          (textSelection.first <= groupRange.first && groupRange.first <= textSelection.last) ||
          (textSelection.first <= groupRange.last && groupRange.last <= textSelection.last)
    }
    val orderedOverlappingGroups = overlappingGroups.sortedBy { it.start }
    // With no display group overlapping the selection (e.g. empty text), there are no lines to
    // toggle.
    if (orderedOverlappingGroups.isEmpty()) return
    val groupStart = orderedOverlappingGroups.minOf { it.start }
    val groupEnd = orderedOverlappingGroups.maxOf { it.endInclusive }
    val totalSelectedGroupRange = IntRange(groupStart, groupEnd)

    val updatedElements = persistentListOf<RichText.ElementRange>().builder()
    updatedElements.addAll(elements)

    val overlappingListsOfType = existingLists.findOverlappingRanges(textSelection)
    // true means the list covers every selected line, and false means it covers only some of them.
    val splitOverlappingLists = overlappingListsOfType.groupBy {
      // Split the lists by whether they span the entire selected group range
      (totalSelectedGroupRange.first >= it.start && it.endInclusive >= totalSelectedGroupRange.last)
    }

    val listsOverlappingSelection = splitOverlappingLists[false].orEmpty()
    val selectedListsOfType = splitOverlappingLists[true].orEmpty()

    val adjacentAndOverlappingLists =
      (listsOverlappingSelection + existingLists.findAdjacentRanges(totalSelectedGroupRange))
          .sortedBy { it.start }

    // Merging with adjacent or partly overlapping lists takes priority. A list that already covers
    // all selected lines is toggled off. Otherwise a new list is created.
    if (adjacentAndOverlappingLists.isNotEmpty()) {
      addToExistingLists(
          updatedElements = updatedElements,
          adjacentAndOverlappingLists = adjacentAndOverlappingLists,
          totalSelectedGroupRange = totalSelectedGroupRange,
          groupsOverlappingSelections = orderedOverlappingGroups,
          listType = type,
          allElements = elements
      )
    } else if (selectedListsOfType.isNotEmpty()) {
      // The selected lines are already in a list of this type, so remove the list styling
      removeListStyling(
          overlappingListsOfType = overlappingListsOfType,
          totalSelectedGroupRange = totalSelectedGroupRange,
          listType = type,
          updatedElements = updatedElements
      )
    } else {
      addNewListItems(
          updatedElements = updatedElements,
          listType = type,
          groupsOverlappingSelections = orderedOverlappingGroups,
          totalSelectedGroupRange = totalSelectedGroupRange
      )
    }

    // Applying one list type strips the other type from the selected lines without adding
    // paragraphs. Any other ListType throws.
    val oppositeType = when (type) {
      RichText.ElementRange.OrderedList::class.java -> RichText.ElementRange.BulletedList::class.java
      RichText.ElementRange.BulletedList::class.java -> RichText.ElementRange.OrderedList::class.java
      else -> throw IllegalArgumentException("Unknown list type: $type")
    }
    // The opposite-type lists are looked up in the elements before this change.
    val overlapOfOppositeTypeList = elements.filterIsInstance(oppositeType)
        .findOverlappingRanges(textSelection)
    removeListStyling(
        overlappingListsOfType = overlapOfOppositeTypeList,
        totalSelectedGroupRange = totalSelectedGroupRange,
        listType = oppositeType,
        updatedElements = updatedElements,
        replaceWithBlockElement = false
    )
    setFormattedTextFieldValue(textFieldValue, updatedElements.build())
  }

  /**
   * If the next or previous lines are the same list type, add the highlighted
   * lines to that selection, merging them into a single list of [listType].
   *
   * @param[updatedElements]
   *  List of elements used to style the String being edited
   * @param[totalSelectedGroupRange]
   * Range of text lines selected, (from the start
   * of the first line to the end of the last)
   * @param[groupsOverlappingSelections]
   *  List of groups of text that overlap with a selection.
   * @param[adjacentAndOverlappingLists]
   *  The lists of [listType] that are adjacent to or overlap with the selection
   * @param[listType]
   *  The selected list type that is being toggled
   * @param[allElements]
   *  The full list of [RichText.ElementRange]s that style the current string
   */
  private fun <T : RichText.ElementRange.ListType> addToExistingLists(
      updatedElements: PersistentList.Builder<RichText.ElementRange>,
      adjacentAndOverlappingLists: List<RichText.ElementRange.ListType>,
      listType: Class<T>,
      totalSelectedGroupRange: IntRange,
      groupsOverlappingSelections: List<DisplayGroup>,
      allElements: List<RichText.ElementRange>,
  ) {
    // Remove the old adjacent lists and make a single list with the overlaps between
    // the existing, adjacent, and new list
    updatedElements.removeAll(adjacentAndOverlappingLists.toSet())

    // The new list is the union of the selection and every adjacent or overlapping list of this
    // type.
    val start = min(adjacentAndOverlappingLists.minOf { it.start }, totalSelectedGroupRange.first)
    val end = max(adjacentAndOverlappingLists.maxOf { it.endInclusive }, totalSelectedGroupRange.last)
    val newList = RichText.ElementRange.buildListOfType(listType, IntRange(start, end))

    updatedElements.add(newList)

    // Convert the selected groups to list items, keeping the existing list items
    // that fall within the new list
    val existingListItems = updatedElements.filterIsInstance<RichText.ElementRange.ListItem>()
        .filter { it.start >= start && it.endInclusive <= end }

    val rangesToRemove = groupsOverlappingSelections.except(existingListItems)

    // Existing items in the new list's range are removed and rebuilt together with the selected
    // groups, so none is duplicated.
    updatedElements.removeAll(existingListItems.toSet())
    val list = RichText.ElementRange.buildListItemsOfType(
        listType,
        existingListItems + rangesToRemove
    )
    updatedElements.addAll(list)

    // The new list type overrides any block elements within its range
    val blockElementsInSelection = allElements.filter {
      // Only non-list blocks are removed here, so list items survive.
      totalSelectedGroupRange.contains(it) && nonListBlockElements.contains(it.htmlTag)
    }
    updatedElements.removeAll(blockElementsInSelection.toSet())
  }

  /**
   * Removes list styling from lines that intersect with the currently
   * selected group range, keeping the parts of the lists before and
   * after it as lists of [listType].
   *
   * @param[overlappingListsOfType]
   *  List of lines of the same list type that overlap
   *  with user text selection
   * @param[totalSelectedGroupRange]
   * Range of text lines selected, (from the start
   * of the first line to the end of the last)
   * @param[updatedElements]
   *  List of elements used to style the String being edited
   * @param[listType]
   *  Type of list being applied, ordered or bulleted
   * @param[replaceWithBlockElement]
   *  Whether the unlisted lines become paragraphs
   */
  private fun removeListStyling(
      overlappingListsOfType: List<RichText.ElementRange.ListType>,
      totalSelectedGroupRange: IntRange,
      updatedElements: PersistentList.Builder<RichText.ElementRange>,
      listType: Class<out RichText.ElementRange.ListType>,
      replaceWithBlockElement: Boolean = true
  ) {
    // If a list has the same type of overlapping with the selected range, remove
    // the styling of the overlapping lines fully contained within the selections.
    // This will result in up to 3 lists:
    // 1) The portion of the list before the selection
    // 2) The list items of the selection
    // 3) The portion of the list items after the selection
    val itemsInContainedLists =
        overlappingListsOfType.flatMap { elements.filterContainedWithin(it) }
            .filterIsInstance<RichText.ElementRange.ListItem>()
    val listItemsInSelection = itemsInContainedLists
        .filterContainedWithin(totalSelectedGroupRange)

    // All affected lists are dropped first. The parts before and after the selection are then
    // rebuilt.
    updatedElements.removeAll(overlappingListsOfType.toSet())


    // Items ending at or before the selection keep their own elements. Only a list wrapper around
    // them is re-added.
    val listItemsBeforeSelection =
        itemsInContainedLists.filter { it.endInclusive <= totalSelectedGroupRange.first }

    // Re-apply first part of broken-up lists to elements
    if (listItemsBeforeSelection.isNotEmpty()) {
      val beforeSelectionRange = IntRange(
          listItemsBeforeSelection.minOf { it.start },
          listItemsBeforeSelection.maxOf { it.endInclusive }
      )
      updatedElements.add(RichText.ElementRange.buildListOfType(listType, beforeSelectionRange))
    }

    updatedElements.removeAll(listItemsInSelection.toSet())

    if (replaceWithBlockElement) {
      updatedElements.addAll(
          listItemsInSelection.map {
            // Unlisted lines become paragraphs with the same range as the item they replace.
            RichText.ElementRange.Paragraph(it.start, it.endInclusive)
          }
      )
    }

    // Items starting at or after the selection are rebuilt as a new list with its own items.
    val listItemsAfterSelection =
        itemsInContainedLists.filter { totalSelectedGroupRange.last <= it.start }

    // Re-apply last part of broken up lists to elements
    if (listItemsAfterSelection.isNotEmpty()) {
      updatedElements.removeAll(listItemsAfterSelection.toSet())
      val list = RichText.ElementRange.buildListAndItemsOfType(
          listType,
          listItemsAfterSelection
      )
      updatedElements.addAll(list)
    }
  }


  /**
   * Creates a new list item elements of [listType] for each group in [groupsOverlappingSelections].
   *
   * If any block elements fall within [totalSelectedGroupRange],
   * remove them from the [updatedElements] list.
   *
   * @param[updatedElements]
   *  List of elements used to style the String being edited
   * @param[groupsOverlappingSelections]
   *  List of groups of text that overlap with a selection.
   * @param[listType]
   *  Type of list being applied, ordered or bulleted
   * @param[totalSelectedGroupRange]
   * Range of text lines selected, (from the start
   * of the first line to the end of the last)
   */
  private fun <T : RichText.ElementRange.ListType> addNewListItems(
      updatedElements: PersistentList.Builder<RichText.ElementRange>,
      listType: Class<T>,
      groupsOverlappingSelections: List<DisplayGroup>,
      totalSelectedGroupRange: IntRange
  ) {
    // Apply list items to the selected lines
    val listElement =
        RichText.ElementRange.buildListAndItemsOfType(listType, groupsOverlappingSelections)
    updatedElements.addAll(listElement)
    // Every block element in the selected lines, including list items, is replaced by the new
    // list's items.
    val blocksToRemove = elements.filter {
      totalSelectedGroupRange.contains(it) && it.htmlTag in blockElementTags
    }
    updatedElements.removeAll(blocksToRemove.toSet())
  }

  /** The toolbar's toggles: each turns its format on or off on the current selection. */
  internal fun toggleBold() = applyFormat(RichText.ElementRange.Bold::class.java)

  internal fun toggleItalics() = applyFormat(RichText.ElementRange.Italics::class.java)

  internal fun toggleUnderline() = applyFormat(RichText.ElementRange.Underline::class.java)

  internal fun toggleBulletedList() = applyList(RichText.ElementRange.BulletedList::class.java)

  internal fun toggleOrderedList() = applyList(RichText.ElementRange.OrderedList::class.java)

  /** Removes the links under the current selection, keeping their text. */
  internal fun removeLink() {
    selectedStylesForSelection().filterIsInstance<RichText.ElementRange.Link>().forEach { deleteLink(it) }
  }

  internal fun saveLinkChanges(
    original: RichText.ElementRange.Link,
    updated: RichText.ElementRange.Link
  ) {
    setFormattedTextFieldValue(
      formattedText = textFieldValue,
      newElements = persistentListOf<RichText.ElementRange>().builder().apply {
        addAll(elements)
        // remove drops the first element equal to original before the replacement is added.
        remove(original)
        add(updated)
      }.build()
    )
  }

  internal fun deleteLink(link: RichText.ElementRange.Link) {
    setFormattedTextFieldValue(
        formattedText = textFieldValue,
        newElements = persistentListOf<RichText.ElementRange>().builder().apply {
          addAll(elements)
          remove(link)
        }.build()
    )
  }

  private fun RichText.ElementRange.updatedPropertyRange(start: Int, end: Int): RichText.ElementRange {
    // A LineBreak always stays zero-width at the new start, and the given end is ignored.
    return when (this) {
      is RichText.ElementRange.Bold -> copy(start, end)
      is RichText.ElementRange.Italics -> copy(start, end)
      is RichText.ElementRange.LineBreak -> copy(start, start)
      is RichText.ElementRange.Link -> copy(start, end)

      is RichText.ElementRange.BulletedListItem -> copy(start, end)
      is RichText.ElementRange.OrderedListItem -> copy(start, end)

      is RichText.ElementRange.BulletedList -> copy(start, end)
      is RichText.ElementRange.OrderedList -> copy(start, end)

      is RichText.ElementRange.Paragraph -> copy(start, end)

      is RichText.ElementRange.Underline -> copy(start, end)

      is RichText.ElementRange.Unsupported -> copy(start, end)
    }
  }

  /**
   * Wraps [block] in a check so that style applications only apply to text,
   * not [RichText.ElementRange.ListItem].
   *
   * List styles are unique in that the list items can only be generated
   * by the list styling algorithm. Applying text styles over lines should always
   * have no effect on list-item lists.
   */
  private fun ifNotListItem(
      block: (RichText.ElementRange) -> List<RichText.ElementRange>
  ): (RichText.ElementRange) -> List<RichText.ElementRange> = { element ->
    if (element is RichText.ElementRange.ListItem) listOf(element) else block(element)
  }

  /**
   * The selection is shifted left by the number of newlines before each end. In "ab\ncd" with the
   * cursor at 3, the result is "abcd" with the cursor at 2. Only text and selection are carried
   * over, so the composition is reset.
   */
  private fun TextFieldValue.removeNewLineCharacters(): TextFieldValue {
    val updatedElements = text
    val updatedSelection = selection

    val updatedInput = updatedElements.replace("\n", "")
    val startOfSelection = updatedElements.substring(0, updatedSelection.start)
    val cursorResetDelta = startOfSelection.count { it == '\n' }

    val endOfSelection = updatedElements.substring(0, updatedSelection.end)
    val cursorResetDelta2 = endOfSelection.count { it == '\n' }

    return TextFieldValue(
        text = updatedInput,
        selection = TextRange(
            start = updatedSelection.start - cursorResetDelta,
            end = updatedSelection.end - cursorResetDelta2
        )
    )
  }

  /** Finds the [RichText.ElementRange] the cursor is at the beginning and end of, if any. */
  private fun getCursorAdjoiningBlockElementRanges(
    richTextElements: List<RichText.ElementRange>,
    cursorTransformed: TextRange,
  ): Pair<RichText.ElementRange?, RichText.ElementRange?> {
    // Only a collapsed cursor can adjoin block elements.
    if (cursorTransformed.length != 0) return null to null
    val cursor = cursorTransformed.min
    val blockElements = richTextElements.filter { it.htmlTag in blockElementTags }
    val cursorBefore = blockElements.firstOrNull { it.endInclusive == transformedIndexToOriginalIndex(cursor) }
    val cursorAfter = blockElements.firstOrNull { it.start == transformedIndexToOriginalIndex(cursor) }
    return cursorBefore to cursorAfter
  }

  private fun getCursorAdjoiningGroupElementRanges(
    text: TextFieldValue
  ): Pair<DisplayGroup?, DisplayGroup?> {
    // Both groups are found only when the cursor sits exactly at a group boundary.
    if (text.selection.length != 0) return null to null
    val cursor = text.selection.min
    val cursorBefore = displayGroups.firstOrNull { it.endInclusive == transformedIndexToOriginalIndex(cursor) }
    val cursorAfter = displayGroups.firstOrNull { it.start == transformedIndexToOriginalIndex(cursor) }

    return cursorBefore to cursorAfter
  }

  /**
   * Break up the [text] and its [elementRanges] into paragraph groups, where each group
   * will have the same paragraph styling properties.
   */
  private fun buildDisplayGroups(
    text: String,
    elementRanges: List<RichText.ElementRange>
  ): List<DisplayGroup> {
    if (text.isEmpty()) return arrayListOf()

    val sortedStarts = elementRanges.sortedBy { it.start }
    val sortedEnds = elementRanges.sortedBy { it.endInclusive }
    val generatedZeroWidthSpaces = mutableListOf<DisplayGroup>()

    var startPosition = 0
    var endPosition = 0
    var index = 0

    var currentParagraphSpan = DisplayGroup.Builder()
    // index counts the groups closed so far, which is also the number of zero-width spaces before
    // the current group. Any transformed position in the current group is its original position
    // plus index.
    while (startPosition < sortedStarts.size || endPosition < sortedEnds.size) {
      val startingElement = sortedStarts.getOrNull(startPosition)
      val endingElement = sortedEnds.getOrNull(endPosition)

      // Starts are handled before ends only when they come strictly earlier. On a tie, the element
      // ending at a position closes its group before an element starting there opens one.
      if (
        startingElement != null &&
        startingElement.start < (endingElement?.endInclusive ?: Int.MAX_VALUE)
      ) {
        // We reached another element that starts a paragraph, before ending a paragraph
        if (RichText.denotesBlockNode(startingElement.htmlTag, blockElementTags)) {
          // A block that starts exactly where the current group starts only sets the indent and
          // prefix. This avoids emitting an empty group.
          if (startingElement.start == currentParagraphSpan.originalStart) {
            (startingElement as? RichText.ElementRange.ListItem)?.let {
              currentParagraphSpan.apply {
                // List items store depth + 1 so that a depth-0 item still has indents > 0.
                // formatText uses indents > 0 to decide whether to indent.
                indents = it.depth + 1
                prefix = it.prefix
              }
            }
          } else if (startingElement.start != currentParagraphSpan.originalStart) {
            // index is raised before transformedEnd is computed, so the closing group's range
            // includes its own trailing zero-width space.
            index++
            currentParagraphSpan.originalEnd = startingElement.start
            // increment index so that the previous paragraph includes the characters inserted
            // before char [startingElement.start]
            currentParagraphSpan.transformedEnd = startingElement.start + index
            generatedZeroWidthSpaces += currentParagraphSpan.build(text)
            currentParagraphSpan = DisplayGroup.Builder(
                originalStart = startingElement.start,
                transformedStart = startingElement.start + index
            )
            (startingElement as? RichText.ElementRange.ListItem)?.let {
              currentParagraphSpan.apply {
                indents = it.depth + 1
                prefix = it.prefix
              }
            }
          }
        }
        startPosition++
      } else if (
          endingElement != null &&
          endingElement.endInclusive <= (startingElement?.start ?: Int.MAX_VALUE)
      ) {
        // We've reached the end of a paragraph, before the next paragraph's start
        if (
            RichText.denotesBlockNode(endingElement.htmlTag, blockElementTags) &&
            endingElement.endInclusive != currentParagraphSpan.originalStart
        ) {
          index++
          currentParagraphSpan.originalEnd = endingElement.endInclusive
          currentParagraphSpan.transformedEnd = endingElement.endInclusive + index
          (endingElement as? RichText.ElementRange.ListItem)?.let {
            currentParagraphSpan.apply {
              indents = it.depth + 1
              prefix = it.prefix
            }
          }
          generatedZeroWidthSpaces += currentParagraphSpan.build(text)
          currentParagraphSpan = DisplayGroup.Builder(
              originalStart = endingElement.endInclusive,
              transformedStart = endingElement.endInclusive + index
          )
        }
        endPosition++
      }
    }
    // Each group adds one zero-width space, so the last group's transformed end is the text length
    // plus the number of groups. For "abcdef" with a paragraph ending at 3, the groups are "abc"
    // (transformed 0 until 4) and "def" (4 until 8).
    index++
    if (
      currentParagraphSpan.originalStart < text.length ||
        currentParagraphSpan.transformedStart < text.length + index
    ) {
      currentParagraphSpan.originalEnd = text.length
      currentParagraphSpan.transformedEnd = text.length + index
      generatedZeroWidthSpaces += currentParagraphSpan.build(text)
    }

    return generatedZeroWidthSpaces
  }

  /**
   * start and endInclusive are positions in the text without zero-width spaces. endInclusive is
   * used as the exclusive end of originalString. transformedString is that slice plus one
   * zero-width space, so transformedEnd - transformedStart is the slice length + 1.
   */
  data class DisplayGroup(
    override val start: Int,
    override val endInclusive: Int,
    val originalString: String,
    val transformedStart: Int,
    val transformedEnd: Int,
    val transformedString: String,
    val indents: Int,
    val prefix: String
  ) : ClosedRange<Int> {
    val originalStart: Int = start
    val originalEnd: Int = endInclusive

    class Builder(
      var originalStart: Int = 0,
      var transformedStart: Int = 0,
    ) {
      /**
       * originalEnd must be set before build(). Otherwise substring is called with Int.MAX_VALUE
       * and throws.
       */
      var originalEnd: Int = Int.MAX_VALUE
      var transformedEnd: Int = Int.MAX_VALUE
      var indents: Int = 0
      var prefix: String = ""

      fun build(originalString: String) = DisplayGroup(
          start = originalStart,
          endInclusive = originalEnd,
          originalString = originalString.substring(originalStart, originalEnd),
          transformedStart = transformedStart,
          transformedEnd = transformedEnd,
          transformedString = originalString.substring(originalStart, originalEnd) + zeroWidthSpace,
          indents = indents,
          prefix = prefix
      )
    }
  }

  companion object {
    internal const val zeroWidthSpace = "\u200B"

    /**
     * "li" is a block tag here but is excluded from nonListBlockElements, so list items are not
     * stripped as plain blocks.
     */
    private val blockElementTags = setOf("li", "p", "div", "br")

    private val nonListBlockElements = setOf("p", "div", "br")

    /**
     * When a range of characters in [elementRanges] is updated, change the ranges of the elements
     * so that they do not overlap with the updated range. Apply the [onElementBeforeRange],
     * [onElementOverlapRangeStart], [onRangeContainsElement], [onElementContainsRange]
     * [onElementOverlapRangeEnd] and [onElementAfterRange] functions to the ranges based on whether those
     * elements exist before, overlap with the beginning of, within, encapsulate, overlap with the end of,
     * or after the updated range.
     */
    internal fun applyElementUpdates(
      rangeToApply: IntRange,
      elementRanges: List<RichText.ElementRange>,
      onElementBeforeRange: (RichText.ElementRange) -> List<RichText.ElementRange>,
      onElementOverlapRangeStart: (RichText.ElementRange) -> List<RichText.ElementRange>,
      onRangeContainsElement: (RichText.ElementRange) -> List<RichText.ElementRange>,
      onElementContainsRange: (RichText.ElementRange) -> List<RichText.ElementRange>,
      onElementOverlapRangeEnd: (RichText.ElementRange) -> List<RichText.ElementRange>,
      onElementAfterRange: (RichText.ElementRange) -> List<RichText.ElementRange>,
    ): List<RichText.ElementRange> {
      // Each element goes to the first matching case in this order. Elements matching none are
      // kept unchanged.
      val updatedElements = mutableListOf<RichText.ElementRange>()
      elementRanges.forEach {
        when {
          it.isBefore(rangeToApply) -> {
            updatedElements += onElementBeforeRange(it)
          }
          it.overlapsStartOf(rangeToApply) -> {
            updatedElements += onElementOverlapRangeStart(it)
          }
          it.isContainedWithin(rangeToApply) -> {
            updatedElements += onRangeContainsElement(it)
          }
          it.contains(rangeToApply) -> {
            updatedElements += onElementContainsRange(it)
          }
          it.overlapsEndOf(rangeToApply) -> {
            updatedElements += onElementOverlapRangeEnd(it)
          }
          it.isAfter(rangeToApply) -> {
            updatedElements += onElementAfterRange(it)
          }
          else -> {
            updatedElements += it
          }
        }
      }
      return updatedElements
    }

    /**
     * Returns the range in which [newString] differs from [currentString], or null if no
     * character within their common length differs.
     */
    internal fun detectStringChange(newString: String, currentString: String): IntRange? {
      // endIndex is one past the last differing character. "cat" vs "cut" gives 1..2.
      val minLength = min(newString.length, currentString.length)
      var startIndex: Int? = null
      var endIndex: Int? = null

      for (i in 0 until minLength) {
        if (newString[i] != currentString[i]) {
          if (startIndex == null) {
            startIndex = i
          }
          endIndex = i + 1
        }
      }

      if (endIndex == null) {
        endIndex = min(newString.length, currentString.length)
      }

      // When lengths differ, the change runs to the longer length. "cat" vs "bats" gives 0..4. If
      // no character in the common part differs, the result is null even when the lengths differ.
      if (newString.length != currentString.length) {
        endIndex = max(newString.length, currentString.length)
      }

      // A null result means no character in the common length differs.
      if (startIndex == null) return null

      // Return the range of modifications
      return startIndex..endIndex
    }
  }
}
