/*
 * Serializable grouping of one category with its case law list; both fields default to null.
 */
package com.selvario.models.content

import kotlinx.serialization.Serializable

@Serializable
data class CaseLawMiddle(
    val category: Category? = null,
    val laws: List<CaseLawResponse>? = null
)
