package com.squareup.text

import android.content.res.Resources
import androidx.annotation.StringRes
import com.squareup.phrase.Phrase

/** A [Phrase] over the string resource [id], to fill its `{key}` parts. */
fun phrase(res: Resources, @StringRes id: Int): Phrase = Phrase.from(res, id)
