/*
 * Holds one note resource decoded with kotlinx.serialization, reading its id from the "_id" key;
 * every property has a default, so absent keys become null or false.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only isDownloaded is a var, so it is the one flag that can be changed after decoding.
 */
@Serializable
data class ResourceNoteResponse(
    @SerialName("_id")
    val id: String? = null,
    val notesName: String? = null,
    val notes: String? = null,
    val noteType: String? = null,
    val description: String? = null,
    val uploadedAt: String? = null,
    val isPaid: Boolean = false,
    val isPurchased: Boolean = false,
    val isDownloadable: Boolean = false,
    var isDownloaded: Boolean = false,
    val subject: ResourceSubject? = null,
    val subCourse: ResourceSubCourse? = null
)
