package com.squareup

/** The countries the reader stack works in, by ISO 3166 alpha-2 code. */
enum class CountryCode {
  AU,
  CA,
  ES,
  FR,
  GB,
  IE,
  JP,
  US;

  companion object {
    /** The country of [code], or null when it is not one of these. */
    @JvmStatic
    fun parseCountryCode(code: String?): CountryCode? = values().firstOrNull { it.name == code }
  }
}
