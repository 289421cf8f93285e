/*
 * Decodes the notice board, which has two separate lists.
 */
package com.selvario.models.home

import kotlinx.serialization.Serializable

/**
 * The notice board answer: notices, notifications or both, by the requested type.
 */
@Serializable
data class NoticeBoardResponseWrapper(
    val statusCode: Int? = null,
    val message: String? = null,
    val data: NoticeBoardResponseMiddle? = null
)

/**
 * Either list may be absent, depending on the requested type; an absent list is null.
 */
@Serializable
data class NoticeBoardResponseMiddle(
    val noticeList: List<NoticeList>? = null,
    val notification: List<Notification>? = null
)
