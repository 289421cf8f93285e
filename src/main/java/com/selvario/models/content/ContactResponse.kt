package com.selvario.models.content

import kotlinx.serialization.Serializable

/**
 * Support contacts of one package; every field defaults to null.
 */
@Serializable
data class ContactResponse(
    val mobile: String? = null,
    val viberUrl: String? = null,
    val whatsappUrl: String? = null,
    val communityUrl: String? = null
)
