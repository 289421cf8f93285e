/*
 * Holds one decoded record with topic name, image, counts, status and timestamps; each field
 * defaults to null, so missing keys still decode.
 */
package com.selvario.models.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The _id and __v keys map to id and v, and discussion and mynotes are var, so they can change
 * after decoding.
 */
@Serializable
data class ChapterListResponse(
    val topicName: String? = null,
    val image: String? = null,
    val video: Int? = null,
    val test: Int? = null,
    val notes: Int? = null,
    var discussion: Int? = null,
    var mynotes: Int? = null,
    val status: Boolean? = null,
    @SerialName("_id") val id: String? = null,
    val subjectId: SubjectId? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    @SerialName("__v") val v: Int? = null
)
