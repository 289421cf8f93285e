/*
 * Serializable payload of two strings and a long list, each null when its key is absent.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class YoutubeStreamingPayload(
    @SerialName("r")
    val r: String? = null,
    @SerialName("s")
    val s: List<Long>? = null,
    @SerialName("t")
    val t: String? = null,
)
