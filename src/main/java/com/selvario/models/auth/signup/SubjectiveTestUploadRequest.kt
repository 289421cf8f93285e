/*
 * Serializable payload pairing a test id with raw answer PDF bytes; both fields default to null.
 */
package com.selvario.models.auth.signup

import kotlinx.serialization.Serializable

@Serializable
data class SubjectiveTestUploadRequest(
    val testId: String? = null,
    val answerPdf: ByteArray? = null
)
