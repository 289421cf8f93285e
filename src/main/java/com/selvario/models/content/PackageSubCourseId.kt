/*
 * Holds a sub-course reference read from JSON keys "_id" and "subCourseName"; image falls back to
 * null when absent.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PackageSubCourseId(
    @SerialName("_id") val id: String,
    @SerialName("subCourseName") val subCourse: String?,
    val image: String? = null,
)
