/*
 * Serializable response envelope holding an optional status code, message and course list, each
 * left null when its key is absent.
 */
package com.selvario.models.store

import com.selvario.models.home.Course
import kotlinx.serialization.Serializable

@Serializable
data class PackageWithCourseIDListResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: List<Course>? = null,
)
