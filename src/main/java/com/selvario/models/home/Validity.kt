/*
 * Maps the JSON keys "valid" (an integer) and "period" (a string); each stays null when its key is
 * missing.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Validity(
    @SerialName("valid")
    val valid: Int? = null,
    @SerialName("period")
    val period: String? = null,
)
