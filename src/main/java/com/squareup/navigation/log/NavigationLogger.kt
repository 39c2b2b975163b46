package com.squareup.navigation.log

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/** Tells every subscriber of [getNavigation] of each navigation the container shows. */
object NavigationLogger {
  private val navigation = PublishRelay.create<NavigationLog>()

  fun onNavigate(log: NavigationLog) {
    navigation.accept(log)
  }

  /** The navigations from now on. */
  @JvmStatic
  fun getNavigation(): Observable<NavigationLog> = navigation
}
