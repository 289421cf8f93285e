package com.selvario.models.content

import kotlinx.serialization.Serializable

/**
 * A package's support contacts.
 */
@Serializable
data class ContactResponse(
    val mobile: String? = null,
    val viberUrl: String? = null,
    val whatsappUrl: String? = null,
    val communityUrl: String? = null
)
