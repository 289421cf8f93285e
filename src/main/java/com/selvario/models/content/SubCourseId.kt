/*
 * Serializable sub-course reference with a name, identifier and parent course, each defaulting to
 * null.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubCourseId(
    val subCourseName: String? = null,
    @SerialName("_id")
    val id: String? = null,
    val courseId: CourseId? = null,
)
