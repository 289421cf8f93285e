/*
 * Request model for kotlinx serialization whose videoId maps to key "id", while every other field
 * may be null.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VideoDetailsRequest(
    @SerialName("id") val videoId: String,
    val p: List<Long>?,
    val q: String?,
    val r: String?,
    val plat: String?
)
