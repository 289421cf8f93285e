package com.selvario.models.home

import kotlinx.serialization.Serializable

/**
 * One package the student owns; a missing packageId decodes to null.
 */
@Serializable
data class StudyListResponse(
    val packageId: PackageId? = null
)
