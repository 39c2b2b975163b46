/*
 * Navigation helpers on Flow: most of them hand Flow.set a CalculatedKey whose lambda receives the
 * current History and returns a Command. Some lambdas first check the top ContainerTreeKey's scope
 * against expected screen classes. Others copy the history into a History.Builder, pop or push
 * entries, and set the rebuilt history with a Direction. Reified inline overloads only turn a type
 * argument into its Class and call the matching Class-taking function.
 */
package com.squareup.container

import com.squareup.container.layer.CardOverSheetScreen
import com.squareup.container.layer.CardScreen
import java.util.ArrayList
import shadow.flow.Direction
import shadow.flow.Flow
import shadow.flow.History
import shadow.flow.path.Path

/** True for any of the bootstrap keys. */
fun ContainerTreeKey.isBootstrapKey(): Boolean = when (this) {
  is BackStackedBootstrapTreeKey -> true
  is BootstrapTreeKey -> true
  is WaitForBootstrap -> true
  else -> false
}

/**
 * The check runs inside the key's lambda against the history it is handed, and fails when the top
 * screen is already in the scope of the target screen's class.
 */
fun Flow.assertNotAndGoTo(screen: ContainerTreeKey) {
  set(CalculatedKey { history ->
    history.top<ContainerTreeKey>()
        .assertNotInScopeOf(screen::class.java)
    Command.set(history, screen)
  })
}

inline fun <reified T : ContainerTreeKey> Flow.goFromTo(
  screen: ContainerTreeKey
) {
  goFromTo(T::class.java, screen)
}

fun Flow.goFromTo(
  expectedScreen: Class<out ContainerTreeKey>,
  screen: ContainerTreeKey
) {
  set(CalculatedKey("goFromTo[$expectedScreen, $screen]") { history ->
    history.top<ContainerTreeKey>()
        .assertInScopeOf(expectedScreen)
    Command.set(history, screen)
  })
}

/**
 * The top screen has to be in scope of at least one of the given classes before the screen is set.
 */
fun Flow.goToFromOneOf(
  screen: ContainerTreeKey,
  vararg expectedScreens: Class<out ContainerTreeKey>
) {
  set(CalculatedKey("goFromTo[$screen, $expectedScreens]") { history ->
    history.top<ContainerTreeKey>()
        .assertInScopeOf(*expectedScreens)
    Command.set(history, screen)
  })
}

inline fun <reified T : ContainerTreeKey> Flow.goBackFrom() {
  goBackFrom(T::class.java)
}

fun Flow.goBackFrom(expectedScreen: Class<out ContainerTreeKey>) {
  set(CalculatedKey("goBackFrom[$expectedScreen]") { history ->
    history.top<ContainerTreeKey>()
        .assertInScopeOf(expectedScreen)
    Command.goBack(history)
  })
}

inline fun <reified T : Any> Flow.goBackPast() {
  goBackPast(T::class.java)
}

fun Flow.goBackPast(vararg screenTypes: Class<*>) {
  set(
    CalculatedKey(
      "goBackPast${ArrayList(screenTypes.map { it.simpleName })}") { history ->
      val builder = history.buildUpon()
      Histories.popWhile(builder, *screenTypes)
      Command.setHistory(builder.build(), Direction.BACKWARD)
    })
}

fun Flow.goBackWhile(predicate: (Any) -> Boolean) {
  set(CalculatedKey("goBackWhile") { history ->
    val builder = history.buildUpon()
    // The safe call stops the loop once the builder is empty; for example, with [A, B, C] and a
    // predicate that matches C and B, the loop leaves [A].
    while (builder.peek()?.run(predicate) == true) {
      builder.pop()
    }
    // If every entry matched, the builder is now empty and check throws IllegalStateException
    // instead of setting an empty history.
    check(!builder.isEmpty) {
      "History cannot be empty. Every screen in $history satisfied $predicate and was popped."
    }
    Command.setHistory(builder.build(), Direction.BACKWARD)
  })
}

fun Flow.goBackPastAndAdd(
  direction: Direction = Direction.FORWARD,
  screen: ContainerTreeKey,
  vararg screenTypes: Class<*>
) {
  set(
    CalculatedKey("goBackPastAndAdd[$direction, $screen, $screenTypes]") { history ->
      val builder = history.buildUpon()
      Histories.popWhile(builder, *screenTypes)
      builder.push(screen)
      Command.setHistory(builder.build(), direction)
    })
}

fun Flow.replaceTop(
  screen: ContainerTreeKey,
  direction: Direction
) {
  set(CalculatedKey("replaceTop[$screen, $direction]") { history ->
    val builder: History.Builder = history.buildUpon()
    builder.pop()
    // Skipping the push avoids a duplicate; for example, replaceTop(A) on [A, B] pops B, sees A on
    // top, and yields [A] rather than [A, A].
    if (builder.peek() != screen) builder.push(screen)
    Command.setHistory(builder.build(), direction)
  })
}

fun Flow.replaceTop(screen: ContainerTreeKey) {
  replaceTop(screen, Direction.REPLACE)
}

fun Flow.goToDialogScreen(
  screen: ContainerTreeKey,
  direction: Direction
) {
  // Validated eagerly, so a non-dialog screen throws IllegalArgumentException at call time and
  // nothing is set.
  require(ContainerTreeKey.isDialogScreen(screen)) { "screen is not a @DialogScreen" }

  set(CalculatedKey("goToDialogScreen[$screen, $direction]") { history ->
    val builder: History.Builder = history.buildUpon()
    val used = builder.peek()
    // Only one dialog on top is swapped out; for example, going to D2 from [A, D1] yields [A, D2],
    // while from [A] it yields [A, D2].
    if (used is Path && ContainerTreeKey.isDialogScreen(used)) {
      builder.pop()
    }
    builder.push(screen)
    Command.setHistory(builder.build(), direction)
  })
}

inline fun <reified T : ContainerTreeKey> Flow.closeCard() {
  closeCard(T::class.java)
}

fun Flow.closeCard(screenType: Class<out ContainerTreeKey>) {
  set(CalculatedKey("closeCard[$screenType]") { history ->
    Histories.closeCard(history, screenType)
  })
}

fun Flow.closeCardsAndCardsOverSheet(expectedScreenInScopeOf: Class<out ContainerTreeKey>) {
  set(CalculatedKey("closeCard[$expectedScreenInScopeOf]") { history ->
    Histories.closeScreens(
        history,
        expectedScreenInScopeOf,
        CardScreen::class.java,
        CardOverSheetScreen::class.java
    )
  })
}

fun Flow.pushLayeredStack(newStack: List<ContainerTreeKey>) {
  set(CalculatedKey("pushLayeredStack[${newStack.asReversed()}]") { history ->
    Command.pushLayeredStack(history, newStack)
  })
}

fun Flow.editHistory(
  direction: Direction,
  vararg deltas: (History.Builder) -> History.Builder
) {
  set(CalculatedKey("editHistory[$deltas]") { history ->
    var builder: History.Builder = history.buildUpon()
    // Deltas run in argument order, each receiving the builder returned by the one before it, so a
    // later delta sees earlier edits.
    for (delta in deltas) {
      builder = delta(builder)
    }
    Command.setHistory(builder.build(), direction)
  })
}

/**
 * The other goBackPastAndAdd puts its defaulted direction first, so callers that pass screen and
 * types positionally need this overload to get FORWARD.
 */
fun Flow.goBackPastAndAdd(screen: ContainerTreeKey, vararg screenTypes: Class<*>) = goBackPastAndAdd(Direction.FORWARD, screen, *screenTypes)
