/*
 * Declares a serializable data holder with eight nullable fields, six strings and two lists of
 * longs, each bound to a single-letter key.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input that lacks any of these keys still decodes instead of
 * failing.
 */
@Serializable
data class DynamicStreamingPayload(
    @SerialName("r")
    val r: String? = null,

    @SerialName("s")
    val s: List<Long>? = null,

    @SerialName("t")
    val t: String? = null,

    @SerialName("u")
    val u: String? = null,

    @SerialName("v")
    val v: String? = null,

    @SerialName("w")
    val w: List<Long>? = null,

    @SerialName("x")
    val x: String? = null,

    @SerialName("z")
    val z: String? = null
)
