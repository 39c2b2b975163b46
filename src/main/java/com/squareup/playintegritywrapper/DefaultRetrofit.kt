/*
 * Builds the Retrofit that reaches Interpol, with a converter that sends ChallengeRequest and
 * reads ChallengeResponse as raw protobuf bytes. With no url there is no Retrofit.
 */
@file:JvmName("DefaultRetrofit")

package com.squareup.playintegritywrapper

import com.squareup.protos.interpol.service.Service
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The content type of each request body the converter makes.
 */
private val PROTOBUF = "application/x-protobuf".toMediaType()

/** Interpol's messages as protobuf bodies. */
private object InterpolConverterFactory : Converter.Factory() {
  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<out Annotation>,
    methodAnnotations: Array<out Annotation>,
    retrofit: Retrofit
  ): Converter<*, RequestBody>? =
    if (type == Service.ChallengeRequest::class.java) {
      Converter<Service.ChallengeRequest, RequestBody> { it.toByteArray().toRequestBody(PROTOBUF) }
    } else {
      // Null tells Retrofit this factory can't convert the type, so it asks any later factory.
      null
    }

  override fun responseBodyConverter(
    type: Type,
    annotations: Array<out Annotation>,
    retrofit: Retrofit
  ): Converter<ResponseBody, *>? =
    if (type == Service.ChallengeResponse::class.java) {
      // use closes the body even when parseFrom throws on bad bytes.
      Converter<ResponseBody, Service.ChallengeResponse> { body -> body.use { Service.ChallengeResponse.parseFrom(it.bytes()) } }
    } else {
      null
    }
}

/** A Retrofit for the Interpol server at [url]; none without a url. */
fun defaultRetrofit(url: String? = null): Retrofit? =
  url?.let { Retrofit.Builder().baseUrl(it).addConverterFactory(InterpolConverterFactory).build() }
