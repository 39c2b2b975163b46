/*
 * Serializable pair of a flag name and its on/off value.
 */
package com.squareup.cardreader

import kotlinx.serialization.Serializable

@Serializable
data class ReaderFeatureFlag(val name: String, val value: Boolean)
