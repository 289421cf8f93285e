/*
 * Models a serializable record of a student's progress on one video, mapping the JSON keys "_id"
 * and "__v" onto Kotlin properties.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the fields with defaults may be absent; decoding fails when any field without a default is
 * missing.
 */
@Serializable
data class LastWatched(
    val totalWatchTime: String? = null,
    val lastPlayedPosition: String? = null,
    val videoStatus: String? = null,
    val complete: Boolean? = null,
    val uniqueId: String? = null,
    val status: Boolean? = null,
    @SerialName("_id")
    val id: String,
    val videoId: String,
    val studentId: String,
    val createdAt: String,
    val updatedAt: String,
    @SerialName("__v")
    val v: Int,
)
