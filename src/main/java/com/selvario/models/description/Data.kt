/*
 * Holds one record decoded with kotlinx.serialization: an id, image, two flags, a sub-course id, a
 * subject name and topics.
 */
package com.selvario.models.description

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON that omits any key still decodes.
 */
@Serializable
data class Data(
    @SerialName("_id")
    val _id: String? = null,
    @SerialName("image")
    val image: String? = null,
    @SerialName("isDeleted")
    val isDeleted: Boolean? = null,
    @SerialName("status")
    val status: Boolean? = null,
    @SerialName("subCourseId")
    val subCourseId: String? = null,
    @SerialName("subjectName")
    val subjectName: String? = null,
    @SerialName("topics")
    val topics: List<Topic>? = null
)
