package com.selvario.models.content

import kotlinx.serialization.Serializable

@Serializable
data class TestStatusResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: TestStatusResponse? = null
)

@Serializable
data class TestStatusResponse(
    val submitted: Boolean? = null,
    val questionCount: Int? = null
)
