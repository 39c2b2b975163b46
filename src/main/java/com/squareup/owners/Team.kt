package com.squareup.owners

/** The teams that own code and the events it logs; [teamName] is how logs name them. */
enum class Team(val teamName: String) {
  ADD_ON_LIBRARY("add-on-library"),
  CARTPLATFORMANDROID("cart-platform-android"),
  MOBILE_PERFORMANCE("mobile-performance"),
  RESTAURANTS("restaurants")
}
