/*
 * Translates between the app's feature flag model and the relay protos in both directions.
 * toFlagsRequest turns flags paired with target values into one batched GetFlagsRequest, attaching
 * device attributes read from the injected AdditionalDeviceAttributes. fromFlagsResponse turns
 * each returned flag response back into a FeatureFlagVariation. The two directions hold matching
 * mappings of flag kinds to DataType and of targets to Token.Type, so a new kind or target must be
 * added to both. Response mapping is strict: a missing required field or an unsupported type
 * throws and aborts the whole list instead of skipping that flag.
 */
package com.squareup.featureflags.network

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.FeatureFlagVariation
import com.squareup.featureflags.FlagValue.BooleanValue
import com.squareup.featureflags.FlagValue.FloatValue
import com.squareup.featureflags.FlagValue.IntValue
import com.squareup.featureflags.FlagValue.MissingValue
import com.squareup.featureflags.FlagValue.MissingValue.MissingValueReason
import com.squareup.featureflags.FlagValue.StringValue
import com.squareup.featureflags.FlagValueExpiration
import com.squareup.featureflags.FlagWithTargetValue
import com.squareup.featureflags.FloatFeatureFlag
import com.squareup.featureflags.IntFeatureFlag
import com.squareup.featureflags.RevertToDefault
import com.squareup.featureflags.StringFeatureFlag
import com.squareup.featureflags.attributes.AdditionalDeviceAttributes
import com.squareup.featureflags.attributes.AdditionalFeatureAttribute
import com.squareup.featureflags.attributes.AdditionalFeatureAttribute.BooleanAttribute
import com.squareup.featureflags.attributes.AdditionalFeatureAttribute.IntAttribute
import com.squareup.featureflags.attributes.AdditionalFeatureAttribute.StringAttribute
import com.squareup.featureflags.attributes.AllAttributes
import com.squareup.protos.feature.relay.common.Attribute
import com.squareup.protos.feature.relay.common.DataType
import com.squareup.protos.feature.relay.common.Token
import com.squareup.protos.feature.relay.common.UserAttributes
import com.squareup.protos.feature.relay.flags.message.GetFlagRequest
import com.squareup.protos.feature.relay.flags.message.GetFlagResponse
import com.squareup.protos.feature.relay.flags.message.GetFlagsRequest
import com.squareup.protos.feature.relay.flags.message.GetFlagsResponse
import com.squareup.protos.feature.relay.flags.message.LaunchDarklyProject
import com.squareup.protos.feature.relay.flags.message.Status
import javax.inject.Inject

/**
 * The attribute source is read afresh on every toFlagsRequest call and is not cached here.
 */
class FeatureFlagsServiceMapper @Inject constructor(
  @AllAttributes private val additionalDeviceAttributes: AdditionalDeviceAttributes
) {

  /**
   * Maps a [List] of flags that have a target value to a [GetFlagsRequest].
   */
  fun toFlagsRequest(flagsWithTargetValues: List<FlagWithTargetValue>): GetFlagsRequest {
    // One UserAttributes value is shared by the whole batch; attributes are not sent per flag.
    val additionalAttributes = additionalDeviceAttributes.additionalAttributes
    val attributes = UserAttributes(attributes = additionalAttributes.toAttributes())

    // Builds one GetFlagRequest per input entry and keeps their order; duplicates are not merged,
    // so the same flag listed twice yields two requests.
    val getFlagsRequests = flagsWithTargetValues.map { flagWithTargetValue ->
      val featureFlag = flagWithTargetValue.featureFlag
      // The project is always PIE, and value expiration is requested only for flags that revert to
      // default when their value is stale. The flag_type when has no else branch, so a new flag
      // kind will not compile until it is mapped here.
      GetFlagRequest(
        project = LaunchDarklyProject.PIE,
        flag_name = featureFlag.flagKey,
        flag_type = when (featureFlag) {
          is BooleanFeatureFlag -> DataType.BOOLEAN
          is IntFeatureFlag -> DataType.INTEGER
          is StringFeatureFlag -> DataType.STRING
          is FloatFeatureFlag -> DataType.DOUBLE
        },
        user_token = Token(
            token = flagWithTargetValue.targetValue,
            type = when (featureFlag.flagTarget) {
              // Each target maps to one token type, mirroring the reverse mapping in
              // fromFlagsResponse.
              FeatureFlagTarget.MerchantToken -> Token.Type.MERCHANT
              FeatureFlagTarget.UnitToken -> Token.Type.UNIT
              FeatureFlagTarget.DeviceId -> Token.Type.DEVICE_ID
              FeatureFlagTarget.PersonToken -> Token.Type.PERSON
            }
        ),
        include_value_expiration = featureFlag.revertToDefault == RevertToDefault.WhenFlagValueStale
      )
    }

    return GetFlagsRequest(
        flag_requests = getFlagsRequests,
        user_attributes = attributes
    )
  }

  /**
   * Maps a [GetFlagsResponse] to a [List] of [FeatureFlagVariation].
   */
  fun fromFlagsResponse(flagsResponse: GetFlagsResponse): List<FeatureFlagVariation> {

    // Responses with status MISSING_USER_TOKEN are dropped, so the result can be shorter than the
    // request list. Every other status, error statuses included, still yields a variation.
    val featureFlagVariations = flagsResponse.flag_responses.filter {
      it.status != Status.MISSING_USER_TOKEN
    }.map { flagResponse ->
      val flagName = requireNotNull(flagResponse.flag_name) {
        "Missing flag name; status: ${flagResponse.status}"
      }
      // requireNotNull throws IllegalArgumentException and puts the status in the message, which
      // fails the whole mapping.
      val userToken = requireNotNull(flagResponse.user_token) {
        "Missing user token; status: ${flagResponse.status}"
      }

      // A null type throws NullPointerException, and any type without a target mapping throws
      // IllegalArgumentException.
      val flagTarget = when (userToken.type!!) {
        Token.Type.UNIT -> FeatureFlagTarget.UnitToken
        Token.Type.MERCHANT -> FeatureFlagTarget.MerchantToken
        Token.Type.DEVICE_ID -> FeatureFlagTarget.DeviceId
        Token.Type.PERSON -> FeatureFlagTarget.PersonToken
        else -> throw IllegalArgumentException("Unsupported feature flag target for flag: $flagName")
      }
      val token = userToken.token!!
      // Flag value.
      val missingReason = when (flagResponse.status!!) {
        // Only SUCCESS goes on to read a typed value. For example, NOT_FOUND becomes
        // MissingValue(FlagNotInProject), and any status not listed becomes ServiceError.
        Status.SUCCESS -> null
        Status.NOT_FOUND -> MissingValueReason.FlagNotInProject
        Status.WRONG_TYPE -> MissingValueReason.FlagMisconfiguration
        else -> MissingValueReason.ServiceError
      }
      val flagValue = if (missingReason != null) {
        MissingValue(missingReason)
      } else {
        // On success, the value field that matches flag_type must be set; an INTEGER response with
        // a null int_value throws NullPointerException.
        when (flagResponse.flag_type!!) {
          DataType.BOOLEAN -> BooleanValue(flagResponse.bool_value!!, flagValueExpiration(flagResponse))
          DataType.INTEGER -> IntValue(flagResponse.int_value!!, flagValueExpiration(flagResponse))
          DataType.STRING -> StringValue(flagResponse.string_value!!, flagValueExpiration(flagResponse))
          // The double is narrowed to Float, so values beyond Float precision are rounded.
          DataType.DOUBLE -> FloatValue(
              flagResponse.double_value!!.toFloat(),
              flagValueExpiration(flagResponse)
          )
          // JSON and unspecified types are not supported.
          DataType.JSON -> throw IllegalArgumentException(
              "${flagResponse.flag_type} type is not supported for flag: $flagName"
          )
          // Both JSON and NOT_SPECIFIED throw, aborting the mapping of every flag in the response.
          DataType.NOT_SPECIFIED -> throw IllegalArgumentException("Received unspecified type: $flagName")
        }
      }

      FeatureFlagVariation(flagName, flagTarget, token, flagValue)
    }

    return featureFlagVariations
  }

  /**
   * A missing expiration and a non-positive one both mean Never. For example, null becomes -1,
   * which gives Never; 0 gives Never; 24 gives InHours(24) and is not yet expired.
   */
  private fun flagValueExpiration(flagResponse: GetFlagResponse): FlagValueExpiration {
    val flagExpirationTtlInHours = flagResponse.flag_value_expiration_hours
    return if ((flagExpirationTtlInHours ?: -1) > 0) {
      FlagValueExpiration.InHours(flagExpirationTtlInHours!!, isValueAlreadyExpired = false)
    } else {
      FlagValueExpiration.Never
    }
  }

  /**
   * Each attribute becomes an Attribute with only the value field for its kind set. The list
   * follows the set's iteration order.
   */
  private fun Set<AdditionalFeatureAttribute<*>>.toAttributes(): List<Attribute> {
    return map {
      val attributeKey = it.attributeName.attributeKey
      when (it) {
        is BooleanAttribute -> Attribute(
            attributeKey = attributeKey,
            attributeBooleanValue = it.attributeValue
        )
        is IntAttribute -> Attribute(
            attributeKey = attributeKey,
            attributeIntValue = it.attributeValue
        )
        is StringAttribute -> Attribute(
            attributeKey = attributeKey,
            attributeStringValue = it.attributeValue
        )
      }
    }
  }
}
