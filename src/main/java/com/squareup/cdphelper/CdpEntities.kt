package com.squareup.cdphelper

/** The supported CDP entities. */
object CdpEntities {
  /**
   * Const values are inlined into callers, so changes need those callers recompiled.
   */
  const val MERCHANT = "merchant"
  const val INSTALLATION = "installation"
  const val PERSON = "person"
}
