/*
 * Keeps Device's screenSize current while the Mortar scope lives. Entering the scope subscribes to
 * configuration changes, and each change recomputes isTablet; exiting the scope disposes that
 * subscription.
 */
package com.squareup.utilities.ui

import android.app.Application
import com.squareup.android.activity.RealAndroidConfigurationChangeMonitor
import com.squareup.util.Device
import com.squareup.util.DeviceScreenSizeInfo
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import mortar.MortarScope
import mortar.Scoped

/** This device, whose screen size is looked at again on each configuration change while the app scope lives. */
class RealDevice @Inject constructor(
  application: Application,
  private val configurationChangeMonitor: RealAndroidConfigurationChangeMonitor,
) : Device(application.resources), Scoped {
  private var changes: Disposable? = null

  override fun onEnterScope(scope: MortarScope) {
    // Casts back to the MutableStateFlow that Device builds. StateFlow drops values equal to the
    // current one, so collectors see only real phone/tablet switches.
    changes = configurationChangeMonitor.configurationChanges().subscribe {
      (screenSize as MutableStateFlow).value = DeviceScreenSizeInfo(isTablet())
    }
  }

  override fun onExitScope() {
    changes?.dispose()
  }
}
