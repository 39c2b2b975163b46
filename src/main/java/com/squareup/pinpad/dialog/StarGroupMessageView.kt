/*
 * A text view that shows STAR once per entered digit, following the presenter's stream while
 * attached to a window and dropping it on detach.
 */
package com.squareup.pinpad.dialog

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.squareup.dagger.Components
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import mortar.MortarScope

/** Shows one star for each PIN digit entered, as its presenter tells them. */
class StarGroupMessageView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
  /** What can inject this view. */
  interface Component {
    fun inject(view: StarGroupMessageView)
  }

  @Inject lateinit var presenter: StarGroupMessagePresenter

  private var subscription: Disposable? = null

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Injects from the Mortar scope only on the first attach; later attaches reuse the presenter
    // already set.
    if (!::presenter.isInitialized) {
      Components.component(MortarScope.getScope(context), Component::class.java).inject(this)
    }
    // The presenter's BehaviorSubject replays its latest state at once, so the text is right on
    // attach: 4 digits gives STAR four times.
    subscription = presenter.starsState().subscribe { text = STAR.repeat(it.digitsEntered) }
  }

  override fun onDetachedFromWindow() {
    // Disposing stops updates to a detached view, and null lets the next attach subscribe afresh.
    subscription?.dispose()
    subscription = null
    super.onDetachedFromWindow()
  }

  private companion object {
    const val STAR = "\u25CF"
  }
}
