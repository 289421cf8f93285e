/*
 * Serializable holder for a notes list and a total count, both defaulting to null when absent.
 */
package com.selvario.models.content

import kotlinx.serialization.Serializable

@Serializable
data class ResourcesData(
    val notes: List<ResourceNoteResponse>? = null,
    val total: Int? = null
)
