package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One case law: its title, banner image and the URL of its PDF.
 */
@Serializable
data class CaseLawResponse(
    @SerialName("_id")
    val id: String? = null,
    val title: String? = null,
    val banner: String? = null,
    val pdf: String? = null
)
