/*
 * Declares a serializable data class of two strings, both used in equality.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class NewCategoryFirst(
    val pageTitle: String,
    val subCoursesJson: String,
)
