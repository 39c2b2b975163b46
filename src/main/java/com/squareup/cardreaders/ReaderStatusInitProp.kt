package com.squareup.cardreaders

import com.squareup.cardreader.CardreaderType

/**
 * @param readerType the reader type.
 * @param features the reader features.
 */
data class ReaderStatusInitProp(
  val readerType: CardreaderType,
  val features: CardreaderFeatures
)
