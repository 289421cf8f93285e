/*
 * Holds a category decoded from JSON; missing "_id" or title fields decode to null.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PackageCategory(
    @SerialName("_id")
    val id: String? = null,
    val title: String? = null
)
