/*
 * Serializable immutable record bundling a JWT, meeting number, password and the user's id, email
 * and name.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class ZOOMLive(
    val jwt: String,
    val meetingNumber: String,
    val password: String,
    val userId: String,
    val email: String,
    val name: String
)
