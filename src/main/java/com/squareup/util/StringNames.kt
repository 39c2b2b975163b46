package com.squareup.util

private const val REFLECTION_NOT_AVAILABLE = " (Kotlin reflection is not available)"

/** Drops the suffix that Kotlin appends to a class name when kotlin-reflect is absent. */
fun String.removeReflectionNotAvailable(): String = removeSuffix(REFLECTION_NOT_AVAILABLE)

/** Shortens a class name by its leading `com.squareup.` package. */
fun String.stripSquarePackage(): String = removePrefix("com.squareup.")

/** Null for a blank string, else the string itself. */
fun String?.nullIfBlank(): String? = if (isNullOrBlank()) null else this
