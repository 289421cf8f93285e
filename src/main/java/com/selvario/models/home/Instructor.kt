/*
 * Serializable holder of an instructor's name and image, each defaulting to null when absent from
 * input.
 */
package com.selvario.models.home

import kotlinx.serialization.Serializable

@Serializable
data class Instructor(
    val name: String? = null,
    val image: String? = null,
)
