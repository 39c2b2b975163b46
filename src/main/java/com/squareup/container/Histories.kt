package com.squareup.container

import shadow.flow.Direction
import shadow.flow.History

/** History edits that the Flow navigations share. */
object Histories {
  /** Pops the keys off the top of [builder] while they are of any of [screenTypes]. */
  @JvmStatic
  fun popWhile(builder: History.Builder, vararg screenTypes: Class<*>) {
    while (!builder.isEmpty && screenTypes.any { it.isInstance(builder.peek<Any>()) }) {
      builder.pop<Any>()
    }
  }

  /**
   * Closes the card of [screenType] on top of [history]: pops the keys in its scope, going back.
   */
  @JvmStatic
  fun closeCard(history: History, screenType: Class<out ContainerTreeKey>): Command {
    history.top<ContainerTreeKey>().assertInScopeOf(screenType)
    val builder = history.buildUpon()
    while ((builder.peek<Any>() as? ContainerTreeKey)?.isInScopeOf(screenType) == true) {
      builder.pop<Any>()
    }
    check(!builder.isEmpty) { "Closing $screenType would empty $history" }
    return Command.setHistory(builder.build(), Direction.BACKWARD)
  }

  /**
   * Closes the screens on top of [history], which must be in the scope of
   * [expectedScreenInScopeOf]: pops the keys whose class carries any of [screenAnnotations],
   * going back.
   */
  @JvmStatic
  fun closeScreens(
    history: History,
    expectedScreenInScopeOf: Class<out ContainerTreeKey>,
    vararg screenAnnotations: Class<out Annotation>
  ): Command {
    history.top<ContainerTreeKey>().assertInScopeOf(expectedScreenInScopeOf)
    val builder = history.buildUpon()
    while (!builder.isEmpty &&
      screenAnnotations.any { builder.peek<Any>()!!.javaClass.isAnnotationPresent(it) }
    ) {
      builder.pop<Any>()
    }
    check(!builder.isEmpty) { "Closing the screens of $expectedScreenInScopeOf would empty $history" }
    return Command.setHistory(builder.build(), Direction.BACKWARD)
  }
}
