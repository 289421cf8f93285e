package com.selvario.models.auth.signup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One qualification of the register form's list.
 */
@Serializable
data class QualResponse(
    @SerialName("_id")
    val id: String? = null,
    val name: String? = null
)
