/*
 * Builds CoreDeviceFeatureFlagsAttributes for Dagger from the device, the build info and an
 * optional super-POS flag. create stores the providers. get() reads each one once and passes the
 * values to newInstance, which calls the constructor.
 */
package com.squareup.featureflags.attributes

import com.squareup.util.Device
import com.squareup.util.PosBuild
import dagger.internal.Factory
import java.util.Optional
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Builds a new instance on each get(); single instances come from the component's scoping.
 */
public class CoreDeviceFeatureFlagsAttributes_Factory(
  private val device: Provider<Device>,
  private val posBuild: Provider<PosBuild>,
  private val isSuperPosBinary: Provider<Optional<Boolean>>,
) : Factory<CoreDeviceFeatureFlagsAttributes> {
  /**
   * isSuperPosBinary arrives as a java.util.Optional, so an empty Optional is passed through as it
   * is and no default is put in its place here.
   */
  override fun `get`(): CoreDeviceFeatureFlagsAttributes = newInstance(device.get(), posBuild.get(), isSuperPosBinary.get())

  public companion object {
    @JvmStatic
    public fun create(
      device: Provider<Device>,
      posBuild: Provider<PosBuild>,
      isSuperPosBinary: Provider<Optional<Boolean>>,
    ): CoreDeviceFeatureFlagsAttributes_Factory = CoreDeviceFeatureFlagsAttributes_Factory(device, posBuild, isSuperPosBinary)

    @JvmStatic
    public fun newInstance(
      device: Device,
      posBuild: PosBuild,
      isSuperPosBinary: Optional<Boolean>,
    ): CoreDeviceFeatureFlagsAttributes = CoreDeviceFeatureFlagsAttributes(device, posBuild, isSuperPosBinary)
  }
}
