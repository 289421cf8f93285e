/*
 * Serializable subject record whose id is read from the JSON key _id and which nests an optional
 * SubCourseId.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubjectId(
    val subjectName: String? = null,
    @SerialName("_id")
    val id: String? = null,
    val subCourseId: SubCourseId? = null
)
