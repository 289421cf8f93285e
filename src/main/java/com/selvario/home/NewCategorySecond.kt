/*
 * Holds a course id, sub-course id and page title as a kotlinx-serializable value.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class NewCategorySecond(
    val courseId:String,
    val subCourseId:String,
    val pageTitle:String
)
