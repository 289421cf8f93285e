/*
 * Wraps an optional list of videos, and a missing key decodes to null.
 */
package com.selvario.models.content

import com.selvario.models.home.VideosResponse
import kotlinx.serialization.Serializable

@Serializable
data class VideoResponseMiddle(
    val videos: List<VideosResponse>? = null
)
