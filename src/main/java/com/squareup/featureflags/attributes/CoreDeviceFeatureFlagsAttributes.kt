/*
 * Supplies the built-in device attributes: tablet screen size, build version code and the super
 * POS binary flag. The class is bound under CoreDeviceAttributes, which is the core input
 * AllAdditionalDeviceAttributes merges with contributed sets.
 */
package com.squareup.featureflags.attributes

import com.squareup.dagger.AppScope
import com.squareup.util.Device
import com.squareup.util.DeviceScreenSizeInfo
import com.squareup.util.IsSuperPosBinary
import com.squareup.util.PosBuild
import java.util.Optional
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Core device attributes for Remote feature flags.
 */
@CoreDeviceAttributes
@ContributesBinding(AppScope::class)
class CoreDeviceFeatureFlagsAttributes @Inject constructor(
  device: Device,
  posBuild: PosBuild,
  @IsSuperPosBinary val isSuperPosBinary: Optional<Boolean>
) : AdditionalDeviceAttributes {
  /**
   * Only the StateFlow is kept, so each attribute read sees the screen size current at that
   * moment.
   */
  private val isTablet: StateFlow<DeviceScreenSizeInfo> = device.screenSize
  /**
   * Read once at construction and reused in every attribute set.
   */
  private val versionCode = posBuild.registerVersionCode

  /**
   * The getter builds a fresh set on each read, and an empty super POS Optional reports false.
   */
  override val additionalAttributes: Set<AdditionalFeatureAttribute<*>>
    get() = setOf(
      AdditionalFeatureAttribute.BooleanAttribute(
          attributeName = AttributeName.IS_TABLET,
          value = isTablet.value.isTablet
      ),
      AdditionalFeatureAttribute.IntAttribute(
          attributeName = AttributeName.BUILD_VERSION_CODE,
          value = versionCode
      ),
      AdditionalFeatureAttribute.BooleanAttribute(
          attributeName = AttributeName.IS_SUPER_POS_BINARY,
          value = isSuperPosBinary.orElse(false)
      )

    )
}
