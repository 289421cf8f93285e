/*
 * Holds one notification record that kotlinx.serialization decodes from or encodes to, with every
 * field optional.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Renamed properties use keys "_id", "title", "body" and "firebase_msg_id", the rest their own
 * names; a missing key decodes to null through the defaults.
 */
@Serializable
data class Notification(
    val isRead: Boolean? = null,
    @SerialName("_id")
    val id: String? = null,
    @SerialName("title")
    val notificationTitle: String? = null,
    @SerialName("body")
    val notificationBody: String? = null,
    val notificationLink: String? = null,
    @SerialName("firebase_msg_id")
    val firebaseMsgId: String? = null,
    val time: String? = null,
    val createdAt: String? = null,
    val notificationPDF: String? = null,
    val image: String? = null,
)
