package com.squareup.ui.market.core.text.formatters

import com.squareup.ui.market.core.text.MarketSelectableText

/**
 * Drops the characters that [invalidCharactersRegex] matches from an edit and refuses an edit that
 * leaves more than [maxNumberOfAllowedCharacters] characters (the text before it is kept).
 */
public class MarketCharacterAndLengthLimitTextFormatter(
  private val maxNumberOfAllowedCharacters: Int,
  private val invalidCharactersRegex: Regex,
) : MarketTextFormatter {
  override fun format(before: MarketSelectableText, after: MarketSelectableText): MarketSelectableText {
    val text = after.text.replace(invalidCharactersRegex, "")
    if (text.length > maxNumberOfAllowedCharacters) return before
    // The selection moves back by the characters dropped in front of it.
    fun kept(index: Int) = index - after.text.take(index).count { invalidCharactersRegex.matches(it.toString()) }
    return MarketSelectableText(text, kept(after.selectionStart), kept(after.selectionEnd))
  }
}
