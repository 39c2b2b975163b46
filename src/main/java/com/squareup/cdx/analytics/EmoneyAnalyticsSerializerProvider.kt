/*
 * Supplies the kotlinx.serialization serializer for the sealed EmoneyAnalytics hierarchy. The
 * object is itself a function, so invoking it builds a SealedClassSerializer that pairs each of
 * the six subclasses with its own generated serializer.
 */
package com.squareup.cdx.analytics

import com.squareup.cdx.analytics.CardreaderAnalytics.EmoneyAnalytics
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

internal object EmoneyAnalyticsSerializerProvider : () -> KSerializer<EmoneyAnalytics> {
  override operator fun invoke(): KSerializer<EmoneyAnalytics> {
    // Both arrays must have the same length and order, because the library pairs them by position
    // and rejects mismatched sizes. A subclass left out of both arrays cannot be serialized
    // through this serializer.
    return SealedClassSerializer("com.squareup.cdx.analytics.CardreaderAnalytics.EmoneyAnalytics", EmoneyAnalytics::class, arrayOf(EmoneyAnalytics.TmnAnalytics::class, EmoneyAnalytics.TmnAudioMessageAnalytics::class, EmoneyAnalytics.TmnCommunicationAnalytics::class, EmoneyAnalytics.TmnMiryoAnalytics::class, EmoneyAnalytics.TmnProxyMessageAnalytics::class, EmoneyAnalytics.TmnToTmnAnalytics::class), arrayOf(EmoneyAnalytics.TmnAnalytics.Companion.serializer(), EmoneyAnalytics.TmnAudioMessageAnalytics.Companion.serializer(), EmoneyAnalytics.TmnCommunicationAnalytics.Companion.serializer(), EmoneyAnalytics.TmnMiryoAnalytics.Companion.serializer(), EmoneyAnalytics.TmnProxyMessageAnalytics.Companion.serializer(), EmoneyAnalytics.TmnToTmnAnalytics.Companion.serializer()))
  }
}
