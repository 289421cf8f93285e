/*
 * Wraps the notification counts with a status code and message, all nullable.
 */
package com.selvario.models.home

import kotlinx.serialization.Serializable

@Serializable
data class NotificationCountResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: NotificationCountResponse? = null,
)
