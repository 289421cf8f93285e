/*
 * Serializable value holding course, sub-course, subject and topic identifiers with a page title.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class CategoryFourth(
    val courseId: String,
    val subCourseId: String,
    val subjectId: String,
    val topicId: String,
    val pageTitle:String
)
