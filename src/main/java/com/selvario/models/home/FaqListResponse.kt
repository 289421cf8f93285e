package com.selvario.models.home

import kotlinx.serialization.Serializable

/**
 * One question and its answer; both default to null.
 */
@Serializable
data class FaqListResponse(
    val question: String? = null,
    val answer: String? = null
)
