/*
 * Defines a serializable value holding a course id and a page title.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding input that lacks either one fails.
 */
@Serializable
data class CategoryFirst(
    val courseId: String,
    val pageTitle: String
)
