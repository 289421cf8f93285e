/*
 * Holds per-package content counts decoded by kotlinx.serialization, with the JSON key "_id"
 * mapped to id.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Count keys missing from the JSON decode as null instead of failing.
 */
@Serializable
data class PackageWiseData(
    @SerialName("_id") val id: String,
    val videoCount:Int? = null,
    val chapterNotesCount:Int? = null,
    val chapterWiseTestCount:Int? = null,
    val topicCount:Int? = null,
    val totalVideosDuration:String? = null,
)
