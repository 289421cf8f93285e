/*
 * Decodes a package's course list and its top reviews together.
 */
package com.selvario.models.store

import com.selvario.models.home.Course
import com.selvario.models.home.TopReviews
import kotlinx.serialization.Serializable

/**
 * A package's courses and its top reviews; every field defaults to null.
 */
@Serializable
data class PackageFirstDescriptionResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: PackageFirstDescriptionResponse? = null
)

/**
 * Both lists are nullable, so a package without reviews still decodes.
 */
@Serializable
data class PackageFirstDescriptionResponse(
    val course: List<Course>? = null,
    val topReviews: List<TopReviews>? = null
)
