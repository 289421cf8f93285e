/*
 * Serializable envelope holding a status code, message and nested payload, each null when absent.
 */
package com.selvario.models.content

import kotlinx.serialization.Serializable

@Serializable
data class StudyTestResponseWrapperOnly(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: StudyTestResponseMiddle? = null
)
