package com.squareup.pinpad.dialog

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/** How many PIN digits the buyer has entered, for the stars that show them. */
class StarGroupMessagePresenter {
  private val starsState = BehaviorSubject.createDefault(PinStarsState(0))

  fun setStars(state: PinStarsState) = starsState.onNext(state)

  fun starsState(): Observable<PinStarsState> = starsState
}
