package com.squareup.container

import shadow.flow.History

/**
 * A key set on the Flow that stands for a navigation worked out from the history it is set on:
 * [calculate] gives the [Command]. The [RedirectStep] [CalculatedKey.redirect] carries it out.
 */
class CalculatedKey(
  val name: String = "CalculatedKey",
  private val calculation: (History) -> Command,
) {
  constructor(calculation: (History) -> Command) : this("CalculatedKey", calculation)

  fun calculate(history: History): Command = calculation(history)

  override fun toString(): String = name

  companion object {
    /** Redirects a traversal to a [CalculatedKey] to the command the key gives for its origin. */
    @JvmField
    val redirect: RedirectStep = RedirectStep { traversal ->
      val key = traversal.destination.top<Any>() as? CalculatedKey
      key?.let { RedirectStep.Result(it.name, it.calculate(traversal.origin)) }
    }
  }
}
