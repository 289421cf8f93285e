/*
 * Serializable holder for an optional list of StudyTestResponse entries; a missing list decodes as
 * null.
 */
package com.selvario.models.content

import kotlinx.serialization.Serializable

@Serializable
data class StudyTestResponseMiddle(
    val tests: List<StudyTestResponse>? = null,
)
