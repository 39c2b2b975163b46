package com.squareup.usb

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.util.ForegroundActivityProvider
import javax.inject.Inject
import mortar.MortarScope
import mortar.Scoped

/**
 * Turns on [UsbAttachedActivity], which Android starts when a USB reader is plugged in, while the
 * app scope lives, and off again after, so that a reader plugged in later does not start an app
 * that is not running.
 */
@SingleIn(AppScope::class)
class UsbAttachedActivityEnabler @Inject constructor(
  private val application: Application,
  @Suppress("unused") private val foregroundActivityProvider: ForegroundActivityProvider,
) : Scoped {
  private val component = ComponentName(application, UsbAttachedActivity::class.java)

  override fun onEnterScope(scope: MortarScope) {
    setEnabled(true)
  }

  override fun onExitScope() {
    setEnabled(false)
  }

  private fun setEnabled(enabled: Boolean) {
    val state = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
    application.packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP)
  }
}
