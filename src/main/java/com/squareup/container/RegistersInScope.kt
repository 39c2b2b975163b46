package com.squareup.container

import mortar.MortarScope

/** A key that registers its services in the Mortar scope made for it. */
interface RegistersInScope {
  fun register(scope: MortarScope)
}
