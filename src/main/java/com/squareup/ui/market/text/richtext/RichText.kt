/*
 * Converts between an HTML fragment and a form made of plain text plus a list of styled ranges,
 * and back again. fromHtml parses with jsoup and walks the tree depth-first. It appends text to a
 * Builder and, after each element's children, records an ElementRange covering the text those
 * children added, so inner ranges come before outer ones. ElementRange.from maps a tag to a
 * subclass, and the companion builders create font-style and list ranges directly. toHtml sorts
 * the ranges by start and by end, then merges both orders with the text to write the open and
 * close tags. A range's end value is the index just past its last character, and both directions
 * use it that way.
 */
package com.squareup.ui.market.text.richtext

import java.security.InvalidParameterException
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentMap
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Entities
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.parser.Parser

/**
 * Rich text held as plain text plus the ranges of the HTML elements that style it.
 *
 *  Supported HTML Elements:
 *  - all text
 *  - <a href="">
 *  - <b>, <strong>
 *  - <i>, <em>
 *  - <u>
 *  - <br>
 *  - <li>
 *  - <ul>
 *  - <ol>
 *  - <p>, <div>
 */
data class RichText(
    internal val text: String,
    internal val elements: ImmutableList<ElementRange>
) {

  /**
   * Represents an element such as:
   *   `<p></p>`
   *   `<strong></strong>`
   * together with the range of plain text it covers.
   */
  sealed class ElementRange : ClosedRange<Int> {

    /**
     * Tag name written by getOpenHtml and getCloseHtml; toHtml also checks it against the block
     * tag set to order tags that share a position.
     */
    internal abstract val htmlTag: String
    /**
     * Extra attributes written back as key="value" pairs; Link keeps href in its own field
     * instead.
     */
    internal abstract val attributes: ImmutableMap<String, String>

    companion object {
      // Two tabs placed after each list item prefix.
      private const val bulletSpacing = "\t\t"
      // Maps a parsed node and the text span its children produced to a subclass chosen by tag
      // name. Unknown tags become Unsupported, so they still round-trip with their tag and
      // attributes.
      internal fun from(
        range: IntRange,
        node: Node
      ): ElementRange {
        val attributes = node.attributes().asList().associate { it.key to it.value }.toPersistentMap()
        val tag = node.nodeName()
        return when (tag) {
          "li" -> {
            val parent = node.parent()
            val attributes = node.attributes().asList().associate { it.key to it.value }.toPersistentMap()
            // Only the direct parent decides the kind: an li whose parent is not an ol becomes a
            // bulleted item.
            if (parent?.nodeName() == "ol")
              OrderedListItem(
                start = range.first,
                endInclusive = range.last,
                index =  listItemIndex(node),
                depth = listItemDepth(node),
                htmlTag = tag,
                attributes = attributes
              )
            else
              BulletedListItem(
                start = range.first,
                endInclusive = range.last,
                index = listItemIndex(node),
                depth = listItemDepth(node),
                htmlTag = tag,
                attributes = attributes
              )
          }
          "a" -> {
            // href is held in Link.link and removed here so getOpenHtml does not write it twice; a
            // missing href gives an empty link, since jsoup's attr returns an empty string for
            // absent keys.
            val attributesWithoutHref = attributes.remove("href")
            Link(
              start = range.first,
              endInclusive = range.last,
              htmlTag = tag,
              link = node.attr("href"),
              attributes = attributesWithoutHref
            )
          }
          "em", "i" -> Italics(
            start = range.first,
            endInclusive = range.last,
            htmlTag = tag,
            attributes = attributes
          )
          "strong", "b" -> Bold(
            start = range.first,
            endInclusive = range.last,
            htmlTag = tag,
            attributes = attributes
          )
          "u" -> Underline(
            start = range.first,
            endInclusive = range.last,
            htmlTag = tag,
            attributes = attributes
          )
          "br" -> LineBreak(
            start = range.first,
            endInclusive = range.last,
            htmlTag = tag,
            attributes = attributes
          )
          "p", "div" -> {
            // div also maps to Paragraph but keeps its own tag, so it is written back as div.
            Paragraph(
              start = range.first,
              endInclusive = range.last,
              htmlTag = tag,
              attributes = attributes
            )
          }
          "ul" -> BulletedList(
            start = range.first,
            endInclusive = range.last,
            htmlTag = tag,
            attributes = attributes
          )
          "ol" -> OrderedList(
            start = range.first,
            endInclusive = range.last,
            htmlTag = tag,
            attributes = attributes
          )
          else -> Unsupported(
            start = range.first,
            endInclusive = range.last,
            htmlTag = tag,
            attributes = attributes
          )
        }
      }

      // Creates a style range with its default tag and no attributes; e.g. Bold::class.java with
      // 2..5 gives Bold(2, 5), written as <b>. Any other FontStyleType class throws
      // InvalidParameterException.
      fun <T : FontStyleType> buildElementOfType(type: Class<T>, range: IntRange) : ElementRange {
        return when (type) {
          Bold::class.java -> Bold(start = range.first , endInclusive = range.last)
          Italics::class.java -> Italics(start = range.first , endInclusive = range.last)
          Underline::class.java -> Underline(start = range.first , endInclusive = range.last)
          else -> throw InvalidParameterException("Unknown type ${type.simpleName}")
        }
      }

      // Returns the list range first, then one item per range. The list spans from the start of
      // the first given range to the end of the last one as given, while items are sorted by
      // start, so ranges should already be in start order; an empty list makes first() throw
      // NoSuchElementException.
      fun <T : ListType> buildListAndItemsOfType(type: Class<T>, ranges: List<ClosedRange<Int>>): List<ElementRange> {
        return persistentListOf<ElementRange>().builder().also {
          val listStart = ranges.first().start
          val listEnd = ranges.last().endInclusive
          val listRange = IntRange(listStart, listEnd)
          it.add(buildListOfType(type, listRange))
          it.addAll(buildListItemsOfType(type, ranges))
        }
          .build()
      }

      // Accepts only BulletedList and OrderedList; any other ListType throws.
      fun <T : ListType> buildListOfType(type: Class<T>, range: IntRange) : ListType {
        return when (type) {
          BulletedList::class.java -> BulletedList(start = range.first , endInclusive = range.last)
          OrderedList::class.java -> OrderedList(start = range.first , endInclusive = range.last)
          else -> throw InvalidParameterException("Unknown type ${type.simpleName}")
        }
      }

      // Items are numbered by position after sorting by start; e.g. ranges 10..15 and 0..5 give
      // index 0 to 0..5 and index 1 to 10..15. A range that is already a ListItem keeps its depth,
      // and any other range gets depth 0.
      fun <T : ListType> buildListItemsOfType(type: Class<T>, ranges: List<ClosedRange<Int>>) : List<ListItem> {
        return when (type) {
          BulletedList::class.java -> {
            ranges.sortedBy { it.start }.mapIndexed { i, r ->
              BulletedListItem(
                start = r.start,
                endInclusive = r.endInclusive,
                index = i,
                depth = r.takeIf { it is ListItem }?.let { (it as ListItem).depth } ?: 0
              )
            }

          }
          // Same as the bulleted branch but yields OrderedListItem, whose prefix depends on the
          // assigned index.
          OrderedList::class.java -> {
            ranges.sortedBy { it.start }.mapIndexed { i, r ->
              OrderedListItem(
                start = r.start,
                endInclusive = r.endInclusive,
                index = i,
                depth = r.takeIf { it is ListItem }?.let { (it as ListItem).depth } ?: 0
              )
            }
          }
          else -> throw InvalidParameterException("Unknown type ${type.simpleName}")
        }
      }
    }

    /**
     * Strict: a range ending exactly at range.first does not count as before it here.
     */
    internal open fun isBefore(range: IntRange): Boolean {
      return endInclusive < range.first
    }

    /**
     * Each pair becomes key="value" with double quotes in the value turned into &quot;, joined by
     * single spaces; e.g. title a"b and target _blank give title="a&quot;b" target="_blank".
     */
    protected val attributesString: String
      get() = attributes.toList().joinToString(" ") { (key, value) ->
        "$key=\"${value.replace("\"", "&quot;")}\""
      }

    /**
     * The space is added only when attributes exist, so a bare tag is written as <p>, not <p >.
     */
    internal open fun getOpenHtml() : String {
      return buildString {
        append("<")
        append(htmlTag)
        append(if (attributes.isNotEmpty()) " " else "")
        append(attributesString)
        append(">")
      }
    }

    internal open fun getCloseHtml() : String {
      return buildString {
        append("</")
        append(htmlTag)
        append(">")
      }
    }

    /**
     * True when this range begins at or before the range's first index and ends inside it; e.g.
     * 2..5 against 4..8 holds, but 2..9 does not.
     */
    internal fun overlapsStartOf(range: IntRange): Boolean {
      return this.start <= range.first && range.first <= this.endInclusive && this.endInclusive <= range.last
    }

    /**
     * The start test is strict, so a range starting at the same index as the given range is not
     * contained within it.
     */
    internal fun isContainedWithin(range: IntRange): Boolean {
      return this.start > range.first && this.endInclusive <= range.last
    }

    /**
     * Inclusive at both ends, so an equal range counts as contained.
     */
    internal fun contains(range: IntRange): Boolean {
      return (range.first >= this.start && range.last <= this.endInclusive)
    }

    /**
     * Mirror of overlapsStartOf: this begins inside the range and ends past its last index; e.g.
     * 6..10 against 4..8 holds.
     */
    internal fun overlapsEndOf(range: IntRange): Boolean {
      return range.first <= this.start && this.start <= range.last && this.endInclusive > range.last
    }

    /**
     * Compares with the range's last index, so a range starting exactly there counts as after it.
     */
    internal fun isAfter(range: IntRange): Boolean {
      return this.start >= range.last
    }

    /**
     * Marker for the classes buildElementOfType accepts.
     */
    interface FontStyleType
    data class Italics(
      override val start: Int,
      override val endInclusive: Int,
      override val htmlTag: String = "i",
      override val attributes: ImmutableMap<String, String> = persistentMapOf()
    ) : ElementRange(), FontStyleType

    data class Bold(
      override val start: Int,
      override val endInclusive: Int,
      override val htmlTag: String = "b",
      override val attributes: ImmutableMap<String, String> = persistentMapOf()
    ) : ElementRange(), FontStyleType

    data class Underline(
      override val start: Int,
      override val endInclusive: Int,
      override val htmlTag: String = "u",
      override val attributes: ImmutableMap<String, String> = persistentMapOf()
    ) : ElementRange(), FontStyleType

    /**
     * A line break covers no text, so its end defaults to its start.
     */
    data class LineBreak(
      override val start: Int,
      override val endInclusive: Int = start,
      override val htmlTag: String = "br",
      override val attributes: ImmutableMap<String, String> = persistentMapOf()
    ) : ElementRange() {
      /**
       * toHtml handles a close before an open at the same index, so a break's close can be visited
       * before its open; returning empty keeps that from writing anything, and br stays a void
       * tag.
       */
      override fun getCloseHtml() : String { return "" }
    }

    data class Link(
      override val start: Int,
      override val endInclusive: Int,
      override val htmlTag: String = "a",
      val link: String? = null,
      override val attributes: ImmutableMap<String, String> = persistentMapOf()
    ) : ElementRange() {
      /**
       * href is always written, as an empty value when link is null, with double quotes escaped.
       */
      override fun getOpenHtml(): String {
        return buildString {
          append("<")
          append(htmlTag)
          append(" href=\"")
          append(link?.replace("\"", "&quot;") ?: "")
          append("\"")
          append(if (attributes.isNotEmpty()) " " else "")
          append(attributesString)
          append(">")
        }
      }

      // A link that ends where another range starts counts as before it.
      override fun isBefore(range: IntRange): Boolean {
        return this.endInclusive <= range.first
      }

    }

    data class Paragraph(
      override val start: Int,
      override val endInclusive: Int,
      override val htmlTag: String = "p",
      override val attributes: ImmutableMap<String, String> = persistentMapOf()
    ) : ElementRange()

    /**
     * Keeps whatever tag and attributes were parsed, so toHtml writes unrecognised elements back
     * unchanged.
     */
    data class Unsupported(
      override val start: Int,
      override val endInclusive: Int,
      override val htmlTag: String,
      override val attributes: ImmutableMap<String, String>
    ) : ElementRange()

    /**
     * toHtml opens list ranges before other ranges at the same start and closes them after others
     * at the same end.
     */
    sealed class ListType : ElementRange()

    data class BulletedList(
      override val start: Int,
      override val endInclusive: Int,
      override val htmlTag: String = "ul",
      override val attributes: ImmutableMap<String, String> = persistentMapOf()
    ) : ListType()

    data class OrderedList(
      override val start: Int,
      override val endInclusive: Int,
      override val htmlTag: String = "ol",
      override val attributes: ImmutableMap<String, String> = persistentMapOf()
    ) : ListType()

    /**
     * index is the item's position in its list, depth its nesting level, and prefix the marker
     * text derived from them.
     */
    sealed class ListItem : ElementRange() {
      internal abstract val index: Int
      internal abstract val depth: Int
      internal abstract val prefix: String
    }

    data class BulletedListItem(
      override val start: Int,
      override val endInclusive: Int,
      override val index: Int,
      override val depth: Int = 0,
      override val htmlTag: String = "li",
      override val attributes: ImmutableMap<String, String> = persistentMapOf()
    ) : ListItem() {

      /**
       * The bullet glyph cycles through three shapes by depth % 3; e.g. depth 4 gives 4 % 3 = 1,
       * the second shape, followed by two tabs.
       */
      override val prefix = "${when (depth % 3) {
        0 -> '\u2022'
        1 -> '\u25E6'
        else -> '\u25AA'
      }}$bulletSpacing"
    }

    data class OrderedListItem(
      override val start: Int,
      override val endInclusive: Int,
      override val index: Int,
      override val depth: Int = 0,
      override val htmlTag: String = "li",
      override val attributes: ImmutableMap<String, String> = persistentMapOf()
    ) : ListItem() {
      /**
       * At depths divisible by 3 items are numbered from 1, at other depths lettered from 'a';
       * e.g. index 2 gives "3.\t\t" at depth 0 and "c.\t\t" at depth 1.
       */
      override val prefix = "${if (depth % 3 == 0) (index + 1).toString() else ('a'.code + index).toChar()}.$bulletSpacing"
    }
  }

  /**
   * Builds HTML by interleaving the open and close tags of [elements] with the plain text.
   */
  fun toHtml() : String {
    val htmlBuilder = StringBuilder()

    // Outer elements are added after their children, so reversing before this stable sort opens
    // the outer tag first when two elements share a start. At the same start, lists open first,
    // then block tags, then inline tags.
    val startSort =
      elements.reversed().sortedWith(
        compareBy(
        { it.start },
        { it !is ElementRange.ListType },
        { !blockElementTags.contains(it.htmlTag) }
      ))
    // At the same end, inline tags close first, then block tags, then lists. The stable sort keeps
    // inner (earlier added) elements ahead of outer ones, so inner tags close first.
    val endSort = elements.sortedWith(
      compareBy({ it.endInclusive }, { it is ElementRange.ListType }, { blockElementTags.contains(it.htmlTag) }))
    // startIdx and endIdx walk startSort and endSort; insertionIdx is how much of the plain text
    // has been written.
    var startIdx = 0
    var endIdx = 0
    var insertionIdx = 0

    // One branch always matches, so each pass writes one tag. E.g. text "ab" with Bold(0, 1) and
    // Italics(1, 2) gives <b>a</b><i>b</i>, because at index 1 the bold close wins the tie over
    // the italics open.
    while (startIdx < startSort.size || endIdx < endSort.size) {
      val opening = startSort.getOrNull(startIdx)
      val ending = endSort.getOrNull(endIdx)

      when {

        // The next open tag starts before the next close tag: emit the text up to it, then the tag.
        opening != null && opening.start < (ending?.endInclusive ?: Int.MAX_VALUE) -> {
          if (insertionIdx < opening.start) {
            // Text between tags is HTML-escaped with jsoup's Entities.escape.
            htmlBuilder.append(Entities.escape(text.substring(insertionIdx, opening.start)))
            insertionIdx = opening.start
          }
          htmlBuilder.append(opening.getOpenHtml())
          startIdx++
        }

        // If a closing ElementRange exists and:
        // a) no opening tag is left
        // b) the closing tag comes before the opening tag
        // then append the text up to its end plus the html close
        ending != null && ending.endInclusive <= (opening?.start ?: Int.MAX_VALUE) -> {
          if (insertionIdx < ending.endInclusive) {
            // endInclusive serves as the exclusive substring end, matching how parse records one
            // past the last character.
            htmlBuilder.append(Entities.escape(text.substring(insertionIdx, ending.endInclusive)))
            insertionIdx = ending.endInclusive
          }
          htmlBuilder.append(ending.getCloseHtml())
          endIdx++
        }
      }
    }

    // Text after the last tag, or all of it when there are no elements.
    if (insertionIdx < text.length) {
      htmlBuilder.append(Entities.escape(text.substring(insertionIdx, text.length)))
    }

    return htmlBuilder.toString()

  }

  /**
   * Ranges hold indexes into text as it grows, so a range is added after the text it covers, as
   * parse does.
   */
  class Builder {
    var text = StringBuilder()
    var elements: PersistentList.Builder<ElementRange> = persistentListOf<ElementRange>().builder()

    operator fun plusAssign(text: String) {
      this.text.append(text)
    }

    operator fun plusAssign(element: ElementRange) {
      this.elements.add(element)
    }

    /**
     * Both buffers are snapshotted, so later additions to the builder do not change the returned
     * RichText.
     */
    fun build() : RichText {
      return RichText(
        text = text.toString(),
        elements = elements.build()
      )
    }
  }

  companion object {

    /**
     * Shared by the whitespace trimming in parse and appendText and by the tag ordering in toHtml;
     * ul and ol are not in it.
     */
    private val blockElementTags = setOf("li", "br", "p", "div")

    /**
     * Position tracking lets parse tell source elements from ones the parser inserted. E.g. "<p>Hi
     * <b>there</b></p>" yields text "Hi there" with Bold(3, 8) followed by Paragraph(0, 8), when
     * the body is supplied by the parser.
     */
    fun fromHtml(html: String) : RichText {
      val body = Jsoup.parse(html, Parser.htmlParser().setTrackPosition(true)).body()
      return parse(
        node = body,
        richTextBuilder = Builder(),
        startOfParentBlockNode = true,
        depth = 0
      )
    }

    /**
     * Every call returns a snapshot of the shared builder, but only the outermost result is used.
     */
    private fun parse(
      node: Node,
      richTextBuilder: Builder,
      startOfParentBlockNode: Boolean, // True when the node starts a block.
      depth: Int
    ) : RichText {

      if (node is TextNode) {
        appendText(
          builder = richTextBuilder,
          textNode = node,
          startOfBlockNode = startOfParentBlockNode
        )
      } else if (node is Element) {
        // Text length before the children, which is the start of this element's range.
        val startIdx = richTextBuilder.text.length
        // A child starts a block when it is the first child of a block start, is itself a block
        // tag, or directly follows one; text children flagged this way lose their leading
        // whitespace in appendText.
        node.childNodes().forEachIndexed { idx, childNode ->
          val startOfBlockNode = (idx == 0 && startOfParentBlockNode) ||
            denotesBlockNode(childNode.nodeName()) ||
            denotesBlockNode(childNode.previousSibling()?.nodeName())
          parse(childNode, richTextBuilder, startOfBlockNode, depth + 1)
        }
        // Elements with a source start of -1 get no range, but their children are still walked.
        if (/* meaning the node is not contrived, and it is a part of the original html */
          node.sourceRange().start().pos() != -1) {
          // Added after the children, so inner ranges precede outer ones; the end is the current
          // text length, one past the last covered character.
          richTextBuilder += ElementRange.from(
            range = (startIdx..richTextBuilder.text.length),
            node = node
          )
        }
      }

      return richTextBuilder.build()
    }

    /**
     * Trim whitespace from front of text nodes which fall after block elements.
     */
    internal fun appendText(builder: Builder, textNode: TextNode, startOfBlockNode: Boolean = false) {
      // Whitespace-only nodes add nothing, which also keeps text.first() below from running on
      // empty text.
      if (textNode.isBlank) return

      var text = textNode.text()

      when {
        // The text starts a block, so its leading whitespace is dropped.
        text.first().isWhitespace() && startOfBlockNode -> {
          text = text.trimStart().toString()
        }

        // Leading whitespace is dropped if the text so far already ends in whitespace.
        text.first().isWhitespace() -> {

          // At the very start there is no previous character, so leading whitespace is kept unless
          // the node starts a block.
          val insertionPrefixTextIsWhitespace =  builder.text.lastOrNull()?.isWhitespace() ?: false

          if (insertionPrefixTextIsWhitespace) {
            text = text.trimStart().toString()
          }
        }
      }

      builder += text
    }

    /**
     * Null, as for a node with no previous sibling, never counts as a block tag.
     */
    internal fun denotesBlockNode(elementTag: String?, blockTags: Set<String> = blockElementTags) : Boolean {
      return blockTags.contains(elementTag)
    }

  }
}
