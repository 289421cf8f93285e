package com.selvario.models.auth.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The student inside a LoginResponse, as PrefAction stores it.
 */
@Serializable
data class UserX(
    @SerialName("_id")
    val id: String? = null,
    val fullName: String? = null,
    val mobile: String? = null,
    val prepareCourse: String? = null,
    val prepareSubcourse: String? = null,
    val dialcode: String? = null,
    val avatar: String? = null,
    val gender: String? = null,
    val address: Addres? = null,
    val email: String? = null,
    val dob: String? = null,
    val qualification: Qualification? = null,
    val affiliates: Affiliates? = null,
    val deviceToken: String? = null
)
