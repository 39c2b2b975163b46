package com.squareup.container

import com.squareup.container.layer.CardScreen
import com.squareup.container.layer.DialogScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import shadow.flow.Direction
import shadow.flow.Dispatcher
import shadow.flow.Flow
import shadow.flow.History
import shadow.flow.Traversal

class FlowsTest {
  private object Items : ContainerTreeKey()

  @CardScreen private object EditItem : ContainerTreeKey() {
    override val parentKey = Items
  }

  @CardScreen private object EditVariation : ContainerTreeKey() {
    override val parentKey = EditItem
  }

  @DialogScreen private object ConfirmDelete : ContainerTreeKey()

  @DialogScreen private object ConfirmDiscard : ContainerTreeKey()

  private object Checkout : ContainerTreeKey()

  @Test fun navigationsRunThroughTheRedirectPipeline() {
    val flow = Flow(History.single(Items))
    val shown = mutableListOf<Traversal>()
    flow.setDispatcher(
      RedirectPipeline(flow, listOf(CalculatedKey.redirect), Dispatcher { traversal, callback ->
        shown += traversal
        callback.onTraversalCompleted()
      })
    )
    fun frames() = flow.history.framesFromBottom().toList()

    flow.goFromTo<Items>(EditItem)
    assertEquals(listOf(Items, EditItem), frames())
    // The edit card is in the scope of the items, so it may go on from them too.
    flow.goFromTo<Items>(EditVariation)
    assertEquals(listOf(Items, EditItem, EditVariation), frames())
    assertEquals(Direction.FORWARD, shown.last().direction)

    // Closing the card drops every key in its scope.
    flow.closeCard<EditItem>()
    assertEquals(listOf(Items), frames())
    assertEquals(Direction.BACKWARD, shown.last().direction)

    // A dialog replaces the dialog on top instead of piling on it.
    flow.goToDialogScreen(ConfirmDelete, Direction.FORWARD)
    flow.goToDialogScreen(ConfirmDiscard, Direction.FORWARD)
    assertEquals(listOf(Items, ConfirmDiscard), frames())
    assertThrows(IllegalArgumentException::class.java) {
      flow.goToDialogScreen(Checkout, Direction.FORWARD)
    }
    flow.goBackPast(ConfirmDiscard::class.java)
    assertEquals(listOf(Items), frames())

    // Going on from a screen that is not the one on top fails.
    assertThrows(IllegalStateException::class.java) { flow.goFromTo<Checkout>(EditItem) }
  }
}
