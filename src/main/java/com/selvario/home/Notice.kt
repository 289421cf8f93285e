/*
 * Pairs a title string with an image string, serializable with kotlinx.serialization.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class Notice(
    val title: String,
    val image: String
)
