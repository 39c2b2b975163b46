/*
 * A protobuf enum of six outcome codes numbered 0 to 5, turned back into constants by fromValue
 * for both Java callers and the adapter.
 */
package com.squareup.protos.feature.relay.flags.message

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/** How the relay answered one flag request. */
public enum class Status(
  override val `value`: Int,
) : WireEnum {
  UNKNOWN(0),
  SUCCESS(1),
  NOT_FOUND(2),
  WRONG_TYPE(3),
  MISSING_USER_TOKEN(4),
  INTERNAL_ERROR(5);

  public companion object {
    /**
     * UNKNOWN, value 0, is given to the adapter as the default constant.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<Status> = object : EnumAdapter<Status>(
      Status::class, 
      Syntax.PROTO_2, 
      UNKNOWN
    ) {
      override fun fromValue(`value`: Int): Status? = Status.fromValue(`value`)
    }

    /**
     * Numbers outside 0 to 5, such as 6 or -1, give null rather than UNKNOWN.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): Status? = when (`value`) {
      0 -> UNKNOWN
      1 -> SUCCESS
      2 -> NOT_FOUND
      3 -> WRONG_TYPE
      4 -> MISSING_USER_TOKEN
      5 -> INTERNAL_ERROR
      else -> null
    }
  }
}
