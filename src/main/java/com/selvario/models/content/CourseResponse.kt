/*
 * Wraps a list of course records under the course key; if that key is absent, the list stays null
 * rather than empty.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CourseResponse(
    @SerialName("course")
    val course: List<CourseId>? = null
)
