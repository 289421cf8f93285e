/*
 * Decodes a sub-course from JSON; "_id" and subCourseName are required, while image and status
 * default to null when absent.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PackageSubCourseId(
    @SerialName("_id")
    val id: String,
    val subCourseName: String,
    val image: String? = null,
    val status: Boolean? = null
)
