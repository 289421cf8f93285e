/*
 * A serializable value with a required solution string and a media string that may be null.
 */
package com.selvario.home

import kotlinx.serialization.Serializable

@Serializable
data class Explanation(
    val solution: String,
    val media: String?
)
