/*
 * Serializable model whose three fields are all nullable and default to null, so missing JSON keys
 * decode as null.
 */
package com.selvario.models.auth.login

import kotlinx.serialization.Serializable

@Serializable
data class Qualification(
    val _id: String? = null, val status: Boolean? = null, val name: String? = null
)
