/*
 * Holds one topic's chapter tests, notes and videos as a serializable record, plus three mutable
 * collapse flags.
 */
package com.selvario.models.description

import kotlinx.serialization.Serializable

/**
 * Every decoded field defaults to null and each flag to false, so input missing any key still
 * decodes.
 */
@Serializable
data class Topic(
    val _id: String? = null,
    val chapterTest: List<ChapterTest>? = null,
    val isDeleted: Boolean? = null,
    val notes: List<Note>? = null,
    val status: Boolean? = null,
    val topicName: String? = null,
    val videos: List<Video>? = null,
    var isVideoCollapsed: Boolean = false,
    var isNoteCollapsed: Boolean = false,
    var isChapterTestCollapsed: Boolean = false
)
