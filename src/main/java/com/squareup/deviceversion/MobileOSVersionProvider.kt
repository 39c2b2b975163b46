/*
 * Reports Build.VERSION.RELEASE, the Android release string, as the OS version for the logged-in
 * scope.
 */
package com.squareup.deviceversion

import android.os.Build
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

@SingleIn(LoggedInScope::class)
@ContributesBinding(LoggedInScope::class)
class MobileOSVersionProvider @Inject constructor() : OSVersionProvider {
  override fun getVersion(): String = Build.VERSION.RELEASE
}
