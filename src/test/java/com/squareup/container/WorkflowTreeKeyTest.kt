/*
 * Checks how a PosLayering turns a workflow rendering into a container tree key, and how such a
 * key comes back from a parcel. The key helper passes the same runner name, root key, snapshot,
 * hint and rendering to toTreeKey in every case. Only the layer, the props and the persistent flag
 * change between calls. The first test compares the card and dialog keys and then writes the card
 * key through a Robolectric Parcel. The second test shows which combinations are refused, either
 * when the key is parceled or when it is built.
 */
package com.squareup.container

import android.os.Parcel
import android.os.Parcelable
import com.squareup.container.inversion.BlankScreen
import com.squareup.workflow.pos.ScreenHint
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.TreeSnapshot
import com.squareup.workflow1.ui.ViewEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkflowTreeKeyTest {
  /**
   * The CREATOR ignores the parcel and returns a new RootKey, so reading one back needs nothing
   * written for it.
   */
  class RootKey : ContainerTreeKey(), Parcelable {
    companion object {
      @JvmField val CREATOR = object : Parcelable.Creator<RootKey> {
        override fun createFromParcel(parcel: Parcel) = RootKey()
        override fun newArray(size: Int) = arrayOfNulls<RootKey>(size)
      }
    }
  }

  object TipRendering : LayerRendering

  /**
   * Every key shares this one snapshot, so the restored key's snapshot bytes can be compared with
   * it.
   */
  private val snapshot = TreeSnapshot.forRootOnly(Snapshot.of("tip=15"))

  /**
   * The defaults, Unit props and persistent = true, give the kind of key that the first test
   * expects to parcel.
   */
  private fun key(layer: PosLayering, props: Any = Unit, persistent: Boolean = true) = layer.toTreeKey(
    "tipRunner", RootKey(), snapshot, props, ScreenHint(analyticsName = "Tip"), persistent, TipRendering,
    ViewEnvironment.EMPTY
  )

  @Test fun layersMapToKeysAndAPersistentKeyComesBackFromAParcel() {
    val card = key(PosLayering.CARD)
    assertTrue(card is WorkflowCardKey)
    assertEquals(PosLayering.CARD, card.toLayer)
    assertTrue(ContainerTreeKey.isDialogScreen(key(PosLayering.DIALOG)))
    assertTrue(key(PosLayering.DIALOG).zIndex > card.zIndex)

    val parcel = Parcel.obtain()
    parcel.writeParcelable(card as Parcelable, 0)
    // Rewinding to position 0 makes the read start at the key just written; the test's class
    // loader is used to find the key's class.
    parcel.setDataPosition(0)
    val restored = parcel.readParcelable<WorkflowCardKey>(javaClass.classLoader)!!
    assertEquals(card.name, restored.name)
    assertEquals("Tip", restored.hint.analyticsName)
    assertEquals(snapshot.toByteString(), restored.snapshot.toByteString())
    // The runner renders the restored key again; until then it shows a blank screen.
    assertSame(BlankScreen, restored.layerRendering)
  }

  @Test fun onlyPersistentKeysWithSavablePropsAreSaved() {
    // This dialog key is persistent, yet writing it throws IllegalStateException. A body key with
    // a plain Any as props is refused when it is built, with IllegalArgumentException, unless
    // persistent is false.
    val dialog = key(PosLayering.DIALOG) as Parcelable
    assertThrows(IllegalStateException::class.java) { Parcel.obtain().writeParcelable(dialog, 0) }
    assertThrows(IllegalArgumentException::class.java) { key(PosLayering.BODY, props = Any()) }
    key(PosLayering.BODY, props = Any(), persistent = false)
  }
}
