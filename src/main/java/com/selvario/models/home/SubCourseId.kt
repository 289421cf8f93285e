/*
 * Holds one sub-course record for kotlinx serialization, mapping the JSON keys "_id" and "__v"
 * onto id and v.
 */
package com.selvario.models.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys take their defaults, so the counts become 0, but decoding fails when id,
 * subCourseName or courseId is missing.
 */
@Serializable
data class SubCourseId(
    @SerialName("_id") val id: String,
    val subCourseName: String,
    val isShowNew: Boolean? = null,
    val videos: Int? = 0,
    val subjects: Int? = 0,
    val tests: Int? = 0,
    val notes: Int? = 0,
    val image: String? = null,
    val status: Boolean? = null,
    val courseId: String,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    @SerialName("__v") val v: Int? = null
)
