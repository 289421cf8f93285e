/*
 * Serializable affiliate record; every field defaults to null, so decoding accepts missing keys.
 */
package com.selvario.models.auth.login

import kotlinx.serialization.Serializable

@Serializable
data class Affiliates(
    val _id: String? = null,
    val status: Boolean? = null,
    val name: String? = null,
    val affiliatesFor: String? = null
)
