/*
 * Decodes whether the student owns a package.
 */
package com.selvario.models.description

import kotlinx.serialization.Serializable

/**
 * Whether the student already owns the package.
 */
@Serializable
data class ValidateResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: ValidateResponse? = null
)

/**
 * A missing isPurchased decodes to null, not false.
 */
@Serializable
data class ValidateResponse(
    val isPurchased: Boolean? = null
)
