/*
 * Serializable holder of three required strings: course id, sub-course id, page title.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class ResourcesRoute(val courseId: String, val subCourseId: String, val pageTitle: String)
