/*
 * Holds one suggested subject decoded by kotlinx.serialization, with optional attached videos,
 * notes and tests.
 */
package com.selvario.models.home

import com.selvario.models.content.NotesResponse
import com.selvario.models.content.StudyTestResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "_id" fills id; missing lists or image decode as null, and the var lists can be
 * replaced after decoding.
 */
@Serializable
data class SuggestedSubject(
    @SerialName("_id")
    val id:String,
    val subjectName:String,
    var videos:List<VideosResponse>?=null,
    var notes : List<NotesResponse>?=null,
    var tests: List<StudyTestResponse>?=null,
    val image:String?=null
)
