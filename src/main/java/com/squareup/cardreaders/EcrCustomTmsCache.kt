package com.squareup.cardreaders

/** Holds the custom terminal management system (TMS) an ECR reader is to be set up with, if any. */
interface EcrCustomTmsCache {
  val ecrCustomTms: EcrCustomTms?
}

/** A custom TMS: its name and the data the reader is given for it. */
class EcrCustomTms(
  val tmsName: String,
  val tmsData: ByteArray,
) {
  override fun toString(): String = "EcrCustomTms(tmsName=$tmsName, ${tmsData.size} bytes)"
}

/** No custom TMS: ECR readers are set up with the default one. */
object NoOpEcrCustomTmsCache : EcrCustomTmsCache {
  override val ecrCustomTms: EcrCustomTms? = null
}
