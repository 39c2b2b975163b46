package com.squareup.mortar

import mortar.Scoped

/** An app-scoped service that enters the scope in [priority] order, before the others. */
interface PriorityApplicationScoped : Scoped {
  val priority: Priority

  enum class Priority {
    LAUNCH_DARKLY_FEATURE_FLAG,
  }
}
