/*
 * Serializable subject record; the JSON key "_id" maps to id, and both fields default to null.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResourceSubject(
    @SerialName("_id") val id: String? = null,
    val subjectName: String? = null
)
