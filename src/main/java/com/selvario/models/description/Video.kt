/*
 * Holds one video's id, name and duration fields as nullable strings.
 */
package com.selvario.models.description

import kotlinx.serialization.Serializable

/**
 * Defaults make missing keys decode as null.
 */
@Serializable
data class Video(
    val _id: String? = null,
    val duration: String? = null,
    val durationAllowed: String? = null,
    val videoId: String? = null,
    val videoName: String? = null
)
