package com.squareup.ui.market.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import com.squareup.ui.model.resources.TextModel

/** A text a component shows, plain or with spans. */
public data class TextValue(val text: AnnotatedString) {
  public constructor(text: CharSequence) : this(text as? AnnotatedString ?: AnnotatedString(text.toString()))

  override fun toString(): String = text.text
}

/** This text, resolved in the composition's context. */
@Composable
public fun TextModel<CharSequence>.evaluate(): String = evaluate(LocalContext.current).toString()
