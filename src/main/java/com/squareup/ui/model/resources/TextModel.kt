package com.squareup.ui.model.resources

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import java.util.Locale

/**
 * A text that is resolved against an Android [Context] when it is shown: fixed, from a string
 * resource, or from a phrase with named `{key}` parts.
 */
public interface TextModel<out T : CharSequence> {
  public fun evaluate(context: Context): T

  public companion object {
    /** No text: evaluates to "". */
    public val empty: TextModel<String> = FixedText("")
  }
}

/** A text given as it is. */
public data class FixedText<out T : CharSequence>(val text: T) : TextModel<T> {
  override fun evaluate(context: Context): T = text
}

/** A text read from a string resource. */
public data class ResourceString(@StringRes val id: Int) : TextModel<String> {
  override fun evaluate(context: Context): String = context.getString(id)
}

/**
 * A string resource whose `{key}` parts are replaced by the values given with [with]; a text model
 * given as a value is resolved in the same context as the phrase.
 */
public data class PhraseModel(
  @StringRes val id: Int,
  val values: Map<String, CharSequence> = emptyMap(),
  val textValues: Map<String, TextModel<CharSequence>> = emptyMap()
) : TextModel<String> {
  public fun with(key: String, value: CharSequence): PhraseModel = copy(values = values + (key to value))

  public fun with(key: String, value: TextModel<CharSequence>): PhraseModel =
    copy(textValues = textValues + (key to value))

  override fun evaluate(context: Context): String =
    (values + textValues.mapValues { it.value.evaluate(context) }).entries
      .fold(context.getString(id)) { text, (key, value) -> text.replace("{$key}", value.toString()) }
}

/** A text resolved in [locale] instead of the locale of the context it is shown in. */
public data class LocalizedText<out T : CharSequence>(
  val text: TextModel<T>,
  val locale: Locale
) : TextModel<T> {
  override fun evaluate(context: Context): T {
    val configuration = Configuration(context.resources.configuration).apply { setLocale(locale) }
    return text.evaluate(context.createConfigurationContext(configuration))
  }
}

public fun <T : CharSequence> TextModel<T>.localized(locale: Locale): TextModel<T> =
  if (this === TextModel.empty) this else LocalizedText(this, locale)
