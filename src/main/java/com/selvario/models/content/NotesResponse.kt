/*
 * Holds one notes record decoded with kotlinx.serialization; every property has a default, so
 * absent keys become null or false, and the JSON keys "_id" and "__v" fill id and v.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The var properties can be reassigned after decoding, and they still count in equals, hashCode
 * and copy.
 */
@Serializable
data class NotesResponse(
    val status: Boolean? = null,
    @SerialName("_id") val id: String? = null,
    val description: String? = null,
    val uploadedAt: String? = null,
    val notesName: String? = null,
    val course: String? = null,
    val subCourse: String? = null,
    val subject: String? = null,
    val topic: String? = null,
    val notes: String? = null,
    var isPaid: Boolean = false,
    var banner: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    @SerialName("__v") val v: Int? = null,
    var isDownloaded: Boolean? = null,
    var isShowNew: Boolean? = false,
    var isPurchased: Boolean = false
)
