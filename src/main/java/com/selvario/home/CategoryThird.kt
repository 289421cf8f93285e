/*
 * Carries course, sub-course and subject ids plus a page title as one kotlinx-serializable value.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class CategoryThird(
    val courseId: String,
    val subCourseId: String,
    val subjectId: String,
    val pageTitle: String,
)
