package com.squareup.mortar.android

import android.content.Context
import mortar.MortarScope

/** Mortar scope lookups for Android contexts. */
object MortarScopeExt {
  /** The scope [context] belongs to. */
  @JvmStatic
  fun getScope(context: Context): MortarScope = MortarScope.getScope(context)

  /** A context of [parentContext] that carries [scope]. */
  @JvmStatic
  fun createContext(scope: MortarScope, parentContext: Context): Context =
    scope.createContext(parentContext)
}
