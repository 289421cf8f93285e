/*
 * Models a serialized response with a status, a message and optional lists of ZoomListResponse,
 * live test and notice entries.
 */
package com.selvario.models.zoom

import com.selvario.models.content.StudyTestResponse
import com.selvario.models.home.NoticeList
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding still succeeds when the payload leaves any of them
 * out.
 */
@Serializable
data class ZoomListResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: List<ZoomListResponse>? = null,
    val liveTests: List<StudyTestResponse>? = null,
    val liveNotices: List<NoticeList>? = null
)
