package com.squareup.featureflags.attributes

import javax.inject.Qualifier

/** Device attributes sent with every flag request, for targeting rules. */
interface AdditionalDeviceAttributes {
  val additionalAttributes: Set<AdditionalFeatureAttribute<*>>
}

sealed class AdditionalFeatureAttribute<T : Any> {
  abstract val attributeName: AttributeName
  abstract val attributeValue: T

  data class BooleanAttribute(
    override val attributeName: AttributeName,
    val value: Boolean,
  ) : AdditionalFeatureAttribute<Boolean>() {
    override val attributeValue: Boolean get() = value
  }

  data class IntAttribute(
    override val attributeName: AttributeName,
    val value: Int,
  ) : AdditionalFeatureAttribute<Int>() {
    override val attributeValue: Int get() = value
  }

  data class StringAttribute(
    override val attributeName: AttributeName,
    val value: String,
  ) : AdditionalFeatureAttribute<String>() {
    override val attributeValue: String get() = value
  }
}

/** The merged set of every contributed device attribute. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AllAttributes

/** The library's own device attributes. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CoreDeviceAttributes
