/*
 * Holds a named group of suggested courses with an optional image.
 */
package com.selvario.models.home

import kotlinx.serialization.Serializable

/**
 * Decoding requires courseName; missing packages or image fall back to null.
 */
@Serializable
data class SuggestedPackages(
    val courseName: String,
    var packages: List<Course>? = null,
    val image: String? = null
)
