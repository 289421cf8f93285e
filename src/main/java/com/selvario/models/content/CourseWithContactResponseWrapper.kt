/*
 * Holds an optional status code, message and ContactResponseWrapper payload, each defaulting to
 * null.
 */
package com.selvario.models.content

import kotlinx.serialization.Serializable

@Serializable
data class CourseWithContactResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: ContactResponseWrapper? = null
)
