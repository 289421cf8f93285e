/*
 * A serializable record that holds a video's identifier and details, plus optional course,
 * sub-course and subject identifiers.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

/**
 * The three optional identifiers default to null, so input that lacks them still decodes.
 */
@Serializable
data class Video(
    val videoId: String,
    val videoDetails: String,
    val courseId: String? = null,
    val subCourseId: String? = null,
    val subjectId: String? = null
)
