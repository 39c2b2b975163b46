package com.squareup.container.inversion

import androidx.appcompat.app.AppCompatActivity
import com.squareup.util.Views
import com.squareup.workflow1.ui.AndroidScreen
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.Wrapper

class OrientationLockWrapper<T : Screen>(
  override val content: T
) : Wrapper<Screen, T>, AndroidScreen<OrientationLockWrapper<T>> {
  /**
   * Mapping keeps the orientation lock around the transformed content.
   */
  override fun <U : Screen> map(transform: (T) -> U): OrientationLockWrapper<U> =
      OrientationLockWrapper(transform(content))

  override val viewFactory: ScreenViewFactory<OrientationLockWrapper<T>> =
      ScreenViewFactory.forWrapper<OrientationLockWrapper<T>, T> { view, wrapper, environment, showUnwrapped ->
        // Each update gets a fresh request that the content can fill in through the environment,
        // then the activity orientation is applied from it.
        val lockRequest = OrientationLockRequest()
        val newEnvironment = environment + (OrientationLockRequest to lockRequest)
        showUnwrapped(wrapper.content, newEnvironment)
        // Runs only after showUnwrapped, so whatever the content put into the request during that
        // call gets applied. The cast throws if the host activity is not an AppCompatActivity.
        lockRequest.updateOrientation(newEnvironment,
            Views.getActivity(view) as AppCompatActivity
        )
      }
}
