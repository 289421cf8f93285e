/*
 * Holds one student's viewing record for one video, decoded from JSON with kotlinx.serialization.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys "_id" and "__v" map to id and v; watch time and position stay strings.
 */
@Serializable
data class Viewed(
    val totalWatchTime: String,
    val lastPlayedPosition: String,
    val videoStatus: String,
    val status: Boolean,
    @SerialName("_id") val id: String,
    val videoId: String,
    val studentId: String,
    val createdAt: String,
    val updatedAt: String,
    @SerialName("__v") val v: Int
)
