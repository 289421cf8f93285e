/*
 * Serializable wrapper for a list of ContactResponseSubWrapper entries; a missing list decodes to
 * null, not an empty list.
 */
package com.selvario.models.content

import kotlinx.serialization.Serializable

@Serializable
data class ContactResponseWrapper(
    val packagesWithUrls: List<ContactResponseSubWrapper>? = null
)
