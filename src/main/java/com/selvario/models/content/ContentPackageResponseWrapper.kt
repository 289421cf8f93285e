/*
 * Decodes the packages that contain one note, video or test.
 */
package com.selvario.models.content

import kotlinx.serialization.Serializable

/**
 * The packages that hold one note, video or test; the first one is offered for purchase.
 */
@Serializable
data class ContentPackageResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: List<ContentPackageResponse>? = null
)

/**
 * price is kept as text, so any conversion to a number is left to the reader.
 */
@Serializable
data class ContentPackageResponse(
    val containPackageId: String? = null,
    val price: String? = null
)
