/*
 * Serializable record of four optional text fields, each null when absent from decoded input.
 */
package com.selvario.models.description

import kotlinx.serialization.Serializable

@Serializable
data class ChapterTest(
    val _id: String? = null,
    val description: String? = null,
    val title: String?= null,
    val type: String? = null
)
