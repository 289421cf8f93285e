/*
 * Holds unread and read notification counts, each null when missing from decoded input.
 */
package com.selvario.models.home

import kotlinx.serialization.Serializable

@Serializable
data class NotificationCountResponse(
    val unreadNotification: Int? = null,
    val readNotification: Int? = null
)
