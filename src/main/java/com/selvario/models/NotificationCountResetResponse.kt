package com.selvario.models

import kotlinx.serialization.Serializable

/**
 * Answer of the notification-status reset (HomeRepository.resetNotificationCount).
 */
@Serializable
data class NotificationCountResetResponse(
    val statusCode: Int? = null,
    val message: String? = null
)
