/*
 * Decodes a test's submission state and question count.
 */
package com.selvario.models.content

import kotlinx.serialization.Serializable

/**
 * Whether the student already submitted a test, and how many questions it has.
 */
@Serializable
data class TestStatusResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: TestStatusResponse? = null
)

/**
 * A missing submitted decodes to null rather than false, so the reader chooses the default.
 */
@Serializable
data class TestStatusResponse(
    val submitted: Boolean? = null,
    val questionCount: Int? = null
)
