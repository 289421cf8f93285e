/*
 * Decodes a status, a message and a list of FAQ entries; absent keys give null.
 */
package com.selvario.models.content

import com.selvario.models.home.FaqListResponse
import kotlinx.serialization.Serializable

@Serializable
data class FaqListResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: List<FaqListResponse>? = null
)
