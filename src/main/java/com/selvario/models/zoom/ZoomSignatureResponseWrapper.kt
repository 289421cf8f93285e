/*
 * Serializable envelope whose status code, message and signature payload all default to null when
 * missing.
 */
package com.selvario.models.zoom

import kotlinx.serialization.Serializable

@Serializable
data class ZoomSignatureResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: ZoomSignatureResponse? = null
)
