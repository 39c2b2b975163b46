/*
 * Intercepts touches for a Root view hosted inside a ViewPager2, so that a scrollable descendant
 * under the finger keeps its gesture instead of the pager taking it. On each intercepted event it
 * picks the first scrollable descendant from Views.getChildrenDeep whose hit rect contains the
 * touch point. It then walks up the ancestors to find the pager's inner RecyclerView, and either
 * asks its own parent to stop intercepting or toggles that recycler's nested scrolling.
 * ACTION_DOWN records the start point that later ACTION_MOVE deltas are measured from. With the
 * behavior disabled, FrameLayout's default interception is used.
 */
package com.squareup.mosaic.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.ui.mosaic.theme.withEntry
import com.squareup.ui.mosaic.core.Locals
import com.squareup.ui.mosaic.core.Root
import com.squareup.util.Views
import kotlin.math.abs
import kotlin.math.sign

/**
 * Layout to wrap a scrollable component inside a ViewPager2.
 */
@SuppressLint("ViewConstructor")
internal class NestedScrollableHost(
  context: Context,
  private val enableNestedScrollBehavior: Boolean,
  attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

  val root = Root(
    context,
    initialLocals = Locals.EMPTY.withEntry(MarketContext.forContext(context))
  )

  /**
   * Set once in init from the scaled system slop, and used only to gate the vertical branch.
   */
  private var touchSlop = 0
  /**
   * Written on ACTION_DOWN, so each move's dx and dy measure total travel since the gesture began,
   * not since the last event.
   */
  private var initialX = 0f
  private var initialY = 0f

  init {
    root.id = View.generateViewId()
    touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    addView(root, 0, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
  }

  override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
    return if (enableNestedScrollBehavior) {
      passScrollEventsToScrollableChildren(e)
    } else {
      super.onInterceptTouchEvent(e)
    }
  }

  private fun passScrollEventsToScrollableChildren(e: MotionEvent): Boolean {
    val position = Point(e.x.toInt(), e.y.toInt())

    val child: View? = Views.getChildrenDeep(this).filter { view ->
      // Note: canScrollVertically(-1)/canScrollHorizontally(-1) return true iff there is content
      // above/to-the-left of the current scroll position
      canScrollVertically(view) || canScrollHorizontally(view)
    }.firstOrNull {
      // Pick the first scrollable descendant whose hit rect contains the touch point.
      val parentView: View? = it.parent as? View

      // The hit rect comes back in the parent's coordinates, so it is converted into this host's
      // coordinates to match e.x and e.y before the containment test.
      parentView != null && with(Rect()) {
        it.getHitRect(this)
        this@NestedScrollableHost.offsetDescendantRectToMyCoords(parentView, this)
        contains(position.x, position.y)
      }
    }

    val recycler = findViewPagerRecycler(this)
    // Order matters: without an enclosing ViewPager2 nothing is done at all, and a touch outside
    // every scrollable child re-disables the recycler's nested scrolling.
    return when {
      recycler == null -> false
      child == null -> {
        updateNestedScrollingEnabled(recycler, false)
        false
      }
      e.action == MotionEvent.ACTION_DOWN -> {
        initialX = e.x
        initialY = e.y
        // means that the parent need not be interested in the events
        if (canScrollHorizontally(child)) {
          with(parent) {
            requestDisallowInterceptTouchEvent(true)
          }
        }
        false
      }
      e.action == MotionEvent.ACTION_MOVE -> {
        val dx = e.x - initialX
        val dy = e.y - initialY

        // Whether the child can still scroll up.
        val canChildScroll: Boolean = child.canScrollVertically(-1)

        // assuming ViewPager2 is touched, we need to decide whether we should handle this event.
        var eventHandledByThisVP = false

        // True when horizontal travel is at least the vertical travel, including no travel at all.
        // For example, dx=10 and dy=4 gives true.
        val isDxLargerThanDyOrMoved = abs(dy) <= abs(dx)
        // Dragging right (dx=+10) checks canScrollHorizontally(-1), meaning content to the left,
        // so the child keeps the drag only if it can move that way.
        if (isDxLargerThanDyOrMoved && (canScrollHorizontally(child, dx) || dx == 0f)) {
          // keep the parent from intercepting the events
          with(parent) {
            requestDisallowInterceptTouchEvent(true)
          }
        } else if (isDxLargerThanDyOrMoved && canScrollHorizontally(child)) {
          // The child scrolls horizontally, just not in the drag direction, so the pager is
          // allowed to intercept and this event is claimed.
          with(parent) {
            requestDisallowInterceptTouchEvent(false)
          }

          eventHandledByThisVP = true
        } else if (canScrollVertically(child)) {
          with(parent) {
            requestDisallowInterceptTouchEvent(false)
          }

          // handle vertical
          val movedLeftUp = dy > 0f

          // dy>0 is a downward drag. Past the slop, nested scrolling stays on only while the child
          // can still scroll up. For example, with slop 8, dy=20 and the child at its top, it is
          // turned off.
          if (abs(dy) > touchSlop && movedLeftUp) {
            updateNestedScrollingEnabled(recycler, canChildScroll)
          } else {
            updateNestedScrollingEnabled(recycler, true)
          }
        }

        // Only the branch that hands the drag back to the pager returns true.
        eventHandledByThisVP
      }
      else -> false
    }
  }

  private fun updateNestedScrollingEnabled(recycler: RecyclerView, enabled: Boolean) {
    // Writes only on a change, so repeated move events don't trigger an invalidate and
    // requestLayout each time.
    if (enabled != recycler.isNestedScrollingEnabled) {
      recycler.isNestedScrollingEnabled = enabled
      recycler.invalidate()
      recycler.requestLayout()
    }
  }

  private fun findViewPagerRecycler(view: View): RecyclerView? {
    // The loop advances before testing, so the immediate parent is never checked, and the pager's
    // child at index 0 is taken as its RecyclerView.
    var v: ViewParent? = view.parent
    while (v != null) {
      v = v.parent
      if (v is ViewPager2) return v.getChildAt(0) as RecyclerView
    }
    return null
  }

  private fun canScrollHorizontally(view: View) =
    view.canScrollHorizontally(-1) || view.canScrollHorizontally(1)

  private fun canScrollVertically(view: View) =
    view.canScrollVertically(-1) || view.canScrollVertically(1)

  private fun canScrollHorizontally(view: View, direction: Float): Boolean {
    // The sign is negated, so the direction checked is the one the content scrolls when the finger
    // moves by dx. dx=0 gives 0.
    return view.canScrollHorizontally(-direction.sign.toInt())
  }
}
