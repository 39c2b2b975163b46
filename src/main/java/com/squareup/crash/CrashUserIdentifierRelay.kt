/*
 * Publishes the current user identifier as a stream that replays the latest value to each new
 * subscriber.
 */
package com.squareup.crash

import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import io.reactivex.Observable
import javax.inject.Inject

/** A stream of Strings representing the current user. */
@SingleIn(AppScope::class)
public class CrashUserIdentifierRelay @Inject constructor(
) {
  /**
   * Created with no initial value, so subscribers receive nothing until updateUserIdentifier is
   * first called.
   */
  private val userIdentifierRelay = BehaviorRelay.create<String>()
  public val userIdentifier: Observable<String> get() = userIdentifierRelay

  public fun updateUserIdentifier(userIdentifier: String) {
    userIdentifierRelay.accept(userIdentifier)
  }
}
