/*
 * Holds one notice decoded by kotlinx.serialization; every field defaults to null, so absent keys
 * still decode.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "_id" fills id; other properties use their own names as keys.
 */
@Serializable
data class NoticeList(
    @SerialName("_id")
    val id: String? = null,
    val title: String? = null,
    val notice: String? = null,
    val status: Boolean? = null,
    val createdAt: String? = null,
    val noticePDF: String? = null
)
