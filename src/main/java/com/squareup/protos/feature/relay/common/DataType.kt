/*
 * Maps wire numbers 0 to 5 to the six data types and back; ADAPTER hands NOT_SPECIFIED to
 * EnumAdapter as its identity constant.
 */
package com.squareup.protos.feature.relay.common

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/** The type a flag value is asked for and given as. */
public enum class DataType(
  override val `value`: Int,
) : WireEnum {
  NOT_SPECIFIED(0),
  BOOLEAN(1),
  INTEGER(2),
  STRING(3),
  DOUBLE(4),
  JSON(5);

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DataType> = object : EnumAdapter<DataType>(
      DataType::class, 
      Syntax.PROTO_2, 
      NOT_SPECIFIED
    ) {
      override fun fromValue(`value`: Int): DataType? = DataType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): DataType? = when (`value`) {
      0 -> NOT_SPECIFIED
      1 -> BOOLEAN
      2 -> INTEGER
      3 -> STRING
      4 -> DOUBLE
      5 -> JSON
      else -> null
    }
  }
}
