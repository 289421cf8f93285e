/*
 * Serializable value pairing course and sub-course identifiers with a page title.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class CategorySecond(
    val courseId: String,
    val subCourseId: String,
    val pageTitle:String
)
