/*
 * Wraps a single title string in a kotlinx-serializable data class.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class NoticeList(
    val title: String
)
