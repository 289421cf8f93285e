/*
 * Decodes a signature reply with kotlinx.serialization, mapping short JSON keys onto clearer
 * property names.
 */
package com.selvario.models.zoom

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so absent keys still decode.
 */
@Serializable
data class ZoomSignatureResponse(
    @SerialName("mtId")
    val meetingId: String? = null,
    @SerialName("mtpwd")
    val meetingPassword: String? = null,
    val signature: String? = null,
    @SerialName("openUrl")
    val redirectUrl: String? = null
)
