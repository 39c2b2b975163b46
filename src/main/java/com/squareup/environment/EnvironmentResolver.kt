package com.squareup.environment

/** Tells whether the app talks to Square's production environment or to staging. */
interface EnvironmentResolver {
  val isProduction: Boolean
}
