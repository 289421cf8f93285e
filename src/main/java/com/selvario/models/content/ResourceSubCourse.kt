/*
 * Maps "_id" and "subCourseName" like the package variant, but both default to null so either key
 * may be missing.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResourceSubCourse(
    @SerialName("_id") val id: String? = null,
    @SerialName("subCourseName") val subCourseName: String? = null
)
