/*
 * Decodes a sub-course response envelope; every field defaults to null when its key is absent.
 */
package com.selvario.models.content

import com.selvario.models.home.SubCourseId
import kotlinx.serialization.Serializable

@Serializable
data class SubCourseResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: List<SubCourseId>? = null
)
