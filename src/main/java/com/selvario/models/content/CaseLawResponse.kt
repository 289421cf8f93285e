package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A case law entry; absent keys decode to null, "_id" fills id.
 */
@Serializable
data class CaseLawResponse(
    @SerialName("_id")
    val id: String? = null,
    val title: String? = null,
    val banner: String? = null,
    // The URL of the law's PDF, which a law card opens.
    val pdf: String? = null
)
