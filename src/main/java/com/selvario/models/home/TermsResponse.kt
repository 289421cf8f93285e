package com.selvario.models.home

import kotlinx.serialization.Serializable

/**
 * A CMS page: its title and its rich-text description.
 */
@Serializable
data class TermsResponse(
    val title: String? = null,
    val description: String? = null
)
