package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so JSON missing any key still decodes without
 * throwing.
 */
@Serializable
data class SubjectResult(
    @SerialName(value = "_id") // Handle the key with an underscore
    val id: String? = null,
    val subjectName: String? = null,
    val image: String? = null,
    val status: Boolean? = null,
    val subCourseId: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    @SerialName(value = "__v") // Handle the key with underscores
    val v: Int? = null
)
