package com.squareup.text

import android.content.Context
import com.squareup.ui.model.resources.LocalizedText
import com.squareup.ui.model.resources.TextModel
import java.util.Locale

/** A text resolved in [locale] (the buyer's) instead of the locale of the context it is shown in. */
data class LocaleTextModel<out T : CharSequence>(
  val locale: Locale,
  val textModel: TextModel<T>
) : TextModel<T> {
  override fun evaluate(context: Context): T = LocalizedText(textModel, locale).evaluate(context)
}
