/*
 * Decodes a CMS page answer, including status and message.
 */
package com.selvario.models.home

import kotlinx.serialization.Serializable

@Serializable
data class TermsResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: TermsResponse? = null
)
