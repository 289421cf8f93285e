/*
 * Serializable envelope holding a status code, a message and a HomeGraphResponse list, each null
 * when absent.
 */
package com.selvario.models.home

import kotlinx.serialization.Serializable

@Serializable
data class HomeGraphResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: List<HomeGraphResponse>? = null,
)
