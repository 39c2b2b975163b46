package com.squareup.ui.market.text

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import com.squareup.ui.model.resources.TextModel

/** A text a component shows: plain or with spans, given as it is or read while composing. */
public class TextValue private constructor(
  private val fixed: AnnotatedString?,
  private val provider: (@Composable () -> String)?,
) {
  public constructor(text: AnnotatedString) : this(text, null)
  public constructor(text: CharSequence) : this(text as? AnnotatedString ?: AnnotatedString(text.toString()), null)
  public constructor(text: @Composable () -> String) : this(null, text)
  public constructor(@StringRes text: Int) : this(null, { stringResource(text) })

  /** The text, read in the current composition. */
  @Composable
  public fun getValue(): AnnotatedString = fixed ?: AnnotatedString(provider!!())

  /** The text, read in the current composition (the property form of [getValue]). */
  public val value: AnnotatedString
    @JvmName("value") @Composable get() = getValue()

  override fun equals(other: Any?): Boolean =
    other is TextValue && fixed == other.fixed && provider == other.provider

  override fun hashCode(): Int = fixed?.hashCode() ?: provider.hashCode()

  override fun toString(): String = fixed?.text ?: "TextValue(provider)"
}

/** This text, resolved in the composition's context. */
@Composable
public fun TextModel<CharSequence>.evaluate(): String = evaluate(LocalContext.current).toString()
