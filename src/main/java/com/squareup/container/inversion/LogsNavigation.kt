package com.squareup.container.inversion

import android.view.View
import androidx.core.view.ViewCompat
import com.squareup.container.logString
import com.squareup.navigation.log.NavigationLog
import com.squareup.navigation.log.NavigationLogger
import com.squareup.navigation.log.ScreenLogDetails
import com.squareup.navigation.log.toScreenLogName
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.workflow.pos.unwrap
import com.squareup.workflow1.ui.EnvironmentScreen
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.navigation.BackStackScreen

/**
 * This file contains logic to perform high-level stack navigation logging. This logging treats
 * each view separately, not stacks of views, and any sub-navigation logging that occurs within
 * views will be missed. So for example, if you navigate from a screen of a sub-flow to some screen
 * with an entirely different workflow, the exit transition of the sub-workflow screen will not be
 * logged, and instead we will directly navigate from that screen to the new one.
 *
 * To use this navigation logging, call [addNavigationLogging], passing your screen renderings.
 */
internal fun android.view.View.logNavigationOnAttach(rendering: Any) {
  fun logNavigation() {
    val parent = parentView
    // Tags on the parent carry the previous screen between sibling views, so they must be read
    // before this view overwrites them; with no parent View both stay null.
    val oldAnalyticsScreen = parent?.getTag(R.id.previous_view_analytics) as? String
    val oldLogScreen = parent?.getTag(R.id.previous_view_log) as? String

    // The analytics name comes from the unwrapped screen, while the log string uses the full
    // rendering.
    val rootScreen = (rendering as? Screen)?.unwrap() ?: rendering
    val analyticsScreen = rootScreen.toScreenLogName()
    val logScreen = rendering.logString
    // Stored on the parent so the next view attached under it reports this screen as the previous
    // one.
    parent?.setTag(R.id.previous_view_analytics, analyticsScreen)
    parent?.setTag(R.id.previous_view_log, logScreen)

    NavigationLogger.onNavigate(
        NavigationLog(
            oldLogScreen,
            ScreenLogDetails.fromScreen(rootScreen, analyticsScreen)
        )
    )
  }

  // Logs at once if already attached; otherwise waits for the first attach.
  if (ViewCompat.isAttachedToWindow(this)) {
    logNavigation()
  } else {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) {
        // Removed before logging so the listener fires once, and a later detach and reattach does
        // not log again.
        removeOnAttachStateChangeListener(this)
        logNavigation()
      }

      override fun onViewDetachedFromWindow(v: View) = Unit
    })
  }
}

/**
 * Null when the parent is not a View, such as the window root.
 */
private val android.view.View.parentView: android.view.View? get() = parent as? android.view.View

/**
 * Adds navigation logging to all nested screens. This works by enhancing the screens of
 * [MarketStackScreen], [OverviewDetailScreen], [BackStackScreen] and [EnvironmentScreen].
 *
 * Any other rendering that is not already a [LogsNavigation] is wrapped in one.
 */
fun addNavigationLogging(rendering: Screen): Screen {
  // Containers are recursed into, already-wrapped renderings are returned unchanged so nothing is
  // wrapped twice, and everything else is wrapped.
  return when (rendering) {
    is MarketStackScreen<*, *> -> {
      rendering.mapBody { addNavigationLogging(it) }
          .mapOverlays { addNavigationLogging(it) }
    }
    is OverviewDetailScreen<*> -> {
      rendering.map { addNavigationLogging(it) }
    }
    is BackStackScreen<*> -> {
      rendering.map { addNavigationLogging(it) }
    }
    is EnvironmentScreen<*> -> EnvironmentScreen(addNavigationLogging(rendering.content), rendering.environment)
    is LogsNavigation<*> -> rendering
    else -> LogsNavigation(rendering)
  }
}
