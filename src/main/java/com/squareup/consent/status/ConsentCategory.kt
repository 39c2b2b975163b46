package com.squareup.consent.status

/** The kinds of data use a user can consent to; [categoryId] is the id the consent service uses. */
enum class ConsentCategory(val categoryId: String) {
  STRICTLY_NECESSARY("strictly_necessary"),
  PERFORMANCE("performance"),
  FUNCTIONAL("functional"),
  MARKETING("marketing")
}

/** The category with this id, or null for an unknown id. */
fun String.toConsentCategory(): ConsentCategory? = ConsentCategory.entries.firstOrNull { it.categoryId == this }
