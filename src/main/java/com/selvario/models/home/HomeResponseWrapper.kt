/*
 * Serializable envelope wrapping one HomeResponse with a status code and message, all null by
 * default.
 */
package com.selvario.models.home

import kotlinx.serialization.Serializable

@Serializable
data class HomeResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: HomeResponse? = null,
)
