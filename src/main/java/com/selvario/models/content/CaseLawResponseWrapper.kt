/*
 * Decodes one page of CaseLawMiddle entries with a status and message; absent page numbers default
 * to 1.
 */
package com.selvario.models.content

import kotlinx.serialization.Serializable

@Serializable
data class CaseLawResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val currentPage: Int? = 1,
    val totalPages: Int? = 1,
    val data: List<CaseLawMiddle>? = null
)
