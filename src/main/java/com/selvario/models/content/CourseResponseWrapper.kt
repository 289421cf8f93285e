/*
 * Holds an optional status code, message and CourseResponse payload, each defaulting to null.
 */
package com.selvario.models.content

import kotlinx.serialization.Serializable

@Serializable
data class CourseResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: CourseResponse? = null
)
