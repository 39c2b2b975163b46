/*
 * A protobuf enum of two numbered constants, converted to and from their wire integers through
 * fromValue, which the adapter also calls.
 */
package com.squareup.protos.feature.relay.flags.message

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/** The flag project a request reads. */
public enum class LaunchDarklyProject(
  override val `value`: Int,
) : WireEnum {
  DO_NOT_USE(0),
  PIE(1);

  public companion object {
    /**
     * DO_NOT_USE, value 0, is passed to the adapter as the enum's default constant.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<LaunchDarklyProject> = object : EnumAdapter<LaunchDarklyProject>(
      LaunchDarklyProject::class, 
      Syntax.PROTO_2, 
      DO_NOT_USE
    ) {
      override fun fromValue(`value`: Int): LaunchDarklyProject? = LaunchDarklyProject.fromValue(`value`)
    }

    /**
     * Only 0 and 1 map to constants; any other number gives null.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): LaunchDarklyProject? = when (`value`) {
      0 -> DO_NOT_USE
      1 -> PIE
      else -> null
    }
  }
}
