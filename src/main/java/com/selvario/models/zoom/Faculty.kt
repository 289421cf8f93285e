/*
 * Carries one optional course name, which stays null when the serialized courseName key is absent.
 */
package com.selvario.models.zoom

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Faculty(
    @SerialName("courseName")
    val courseName: String? = null
)
